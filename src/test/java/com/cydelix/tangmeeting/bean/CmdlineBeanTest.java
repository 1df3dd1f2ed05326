/*
 * Tests CmdlineBean.parse on slash-separated key:value call strings from callString, against a
 * request with user id 20001 and invite shown. The host and own-conference flags are true when
 * puid is the huid 10001, and false when it is the request's 20001. Voice choice and audio-select
 * values follow the auv, ahc and aac keys. The svc, hd, cm and customize keys switch features on
 * or off.
 */
package com.cydelix.tangmeeting.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelix.TangSdkApp;
import com.cydelix.sdk.AllowUserChooseVoiceType;
import com.cydelix.sdk.ConferenceReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call string the join answers with, as CmdlineBean reads it. */
@RunWith(RobolectricTestRunner.class)
public class CmdlineBeanTest {
    private ConferenceReq req;

    @Before
    public void setUp() {
        TangSdkApp.initSdk(RuntimeEnvironment.getApplication());
        req = new ConferenceReq("20001", "Zhao Lei", "222222");
        req.setShowInvite(true);
    }

    private static String callString(String puid, String more) {
        // Every string shares conference 900001, host 10001 and user_id 9000011, so only puid and
        // the trailing keys vary between cases.
        return "/cid:900001/huid:10001/puid:" + puid + "/user_id:9000011/ums_user_id:10001/conf_id:900001/app:6" + more;
    }

    @Test
    public void hostAndOwnConferenceComeFromTheUserIds() {
        CmdlineBean host = CmdlineBean.parse(callString("10001", "/auv:0"), req);
        assertTrue(host.isHost());
        assertTrue(host.isMyConf());
        assertEquals("900001", host.getConfId());
        assertEquals("9000011", host.getUserId());

        CmdlineBean attendee = CmdlineBean.parse(callString("20001", "/auv:0"), req);
        assertFalse(attendee.isHost());
        assertFalse(attendee.isMyConf());
    }

    @Test
    public void audioChoiceFollowsTheVoicePermissionAndTheCallFlags() {
        // The cases are as follows. An attendee with auv:0 gets PSTN_VOIP and select 0. A host
        // with auv:0 and ahc:0 gets CallIn_VOIP and call-in. An attendee with auv:1 and aac:0 gets
        // CallIn only, select 2 and no VoIP. An attendee with auv:2 gets select 1.
        CmdlineBean bean = CmdlineBean.parse(callString("20001", "/auv:0"), req);
        assertEquals(AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN_VOIP, bean.getAllowUserChooseVoiceType());
        assertEquals(0, bean.checkAudioSelectType());

        bean = CmdlineBean.parse(callString("10001", "/auv:0/ahc:0"), req);
        assertEquals(AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP, bean.getAllowUserChooseVoiceType());
        assertTrue(bean.isCallIn());

        bean = CmdlineBean.parse(callString("20001", "/auv:1/aac:0"), req);
        assertEquals(AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn, bean.getAllowUserChooseVoiceType());
        assertEquals(2, bean.checkAudioSelectType());
        assertFalse(bean.isShowVoip());

        bean = CmdlineBean.parse(callString("20001", "/auv:2"), req);
        assertEquals(1, bean.checkAudioSelectType());
    }

    @Test
    public void aCallStringWithoutVoicePermissionStillParses() {
        // A string with no auv key must not stop the other keys, here hd:1, from being read.
        CmdlineBean bean = CmdlineBean.parse(callString("20001", "/hd:1"), req);
        assertEquals("900001", bean.getConfId());
        assertTrue(bean.isSupportHDVideo());
    }

    @Test
    public void featureKeysAndTheCustomizeObjectSwitchFeatures() {
        // Without a customize object, cm:0 turns marking off while contacts in the conference stay
        // on, and svc and hd turn on documents and HD video.
        CmdlineBean bean = CmdlineBean.parse(callString("20001", "/auv:0/svc:12|7761/hd:1/cm:0"), req);
        assertTrue(bean.isDocServiceAvailable());
        assertTrue(bean.isSupportHDVideo());
        assertFalse(bean.isShowMarking());
        assertTrue(bean.isShowContactsInConf());

        // A customize object turns off what it leaves out; avatarStyle is on when it is 0.
        bean = CmdlineBean.parse(callString("20001", "/auv:0/customize:{\"showContactsInConf\":1,\"avatarStyle\":0}"), req);
        assertTrue(bean.isShowContactsInConf());
        assertTrue(bean.isAvatarStyle());
        assertFalse(bean.isDocServiceAvailable());
        assertFalse(bean.isSupportHDVideo());
    }
}
