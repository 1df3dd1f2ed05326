/*
 * Maps numeric status codes to localized messages taken from Android string resources. init stores
 * a Context and fills a static map; getCodeMessage then looks codes up and falls back to a
 * placeholder text. isSuccess treats only 0 as success. The map holds strings resolved when init
 * ran, so they follow the resources of that Context, and calling init again overwrites each entry
 * with freshly resolved text.
 */
package com.cydelix.net.http;

import android.content.Context;

import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码map
 */
public class HttpErrorCode
{

  /**
   * Tag for this class's LogUtil error messages.
   */
  public static final String tag = "HttpErrorCode";
  /**
   * Filled only by initMap; it stays empty until init runs, so any lookup before then returns the
   * unknownStatusCode text.
   */
  private static Map<Integer, String> code2StringMap           = new HashMap<Integer, String>();
  /**
   * Used by getResString; null until init, and replaced on each init call.
   */
  private static Context              mContext                 = null;

  public static void init(Context context) {
    // A null context is logged but not rejected: initMap still runs and each entry becomes
    // "[ContextIsNull]".
    if (context == null) {
      LogUtil.e(tag, "ERROR! init() context==null");
    }
    mContext = context;
    // initMap must run after mContext is set, since every entry resolves its text through
    // getResString.
    initMap();
  }

  /**
   * Resolves a string resource through the stored Context, returning a bracketed placeholder
   * instead of text when no Context is stored.
   */
  public static String getResString(int id) {
    if (mContext == null) {
      // Logged on every call made before init.
      LogUtil.e(tag, "ERROR! init() mContext==null");
      return "[ContextIsNull]";
    }
    // Lookup goes through the Context's current resources, so the text follows its configuration,
    // such as locale.
    String mResString = mContext.getResources().getString(id);
    // A null lookup maps to "[InvalidResId]", so this method never returns null.
    if (mResString == null)
      return "[InvalidResId]";
    else
      return mResString;
  }

  /**
   * Each entry pairs a code with the resource named e plus that code, e.g. 50001 with
   * R.string.e50001; only 0 differs and uses R.string.success. Entries are not in numeric order,
   * which does not matter in a HashMap; a key put twice would keep the later string.
   */
  private static void initMap() {

    // Codes 1001 to 1004 are the first entries.
    code2StringMap.put(1001, getResString(R.string.e1001));
    code2StringMap.put(1002, getResString(R.string.e1002));
    code2StringMap.put(1003, getResString(R.string.e1003));
    code2StringMap.put(1004, getResString(R.string.e1004));
    // 0 is the success code, the same value isSuccess accepts.
    code2StringMap.put(0, getResString(R.string.success));
    // The 50xxx codes come in runs with gaps, e.g. 50005 is followed by 50020, so a code in a gap
    // such as 50010 gets the unknownStatusCode text.
    code2StringMap.put(50001, getResString(R.string.e50001));
    code2StringMap.put(50002, getResString(R.string.e50002));
    code2StringMap.put(50003, getResString(R.string.e50003));
    code2StringMap.put(50004, getResString(R.string.e50004));
    code2StringMap.put(50005, getResString(R.string.e50005));
    code2StringMap.put(50020, getResString(R.string.e50020));
    code2StringMap.put(50021, getResString(R.string.e50021));
    code2StringMap.put(50022, getResString(R.string.e50022));
    code2StringMap.put(50023, getResString(R.string.e50023));
    code2StringMap.put(50024, getResString(R.string.e50024));
    code2StringMap.put(50025, getResString(R.string.e50025));
    code2StringMap.put(50026, getResString(R.string.e50026));
    code2StringMap.put(50027, getResString(R.string.e50027));
    code2StringMap.put(50028, getResString(R.string.e50028));
    code2StringMap.put(50040, getResString(R.string.e50040));
    code2StringMap.put(50041, getResString(R.string.e50041));
    code2StringMap.put(50042, getResString(R.string.e50042));
    code2StringMap.put(50043, getResString(R.string.e50043));
    code2StringMap.put(50044, getResString(R.string.e50044));
    code2StringMap.put(50045, getResString(R.string.e50045));
    code2StringMap.put(50046, getResString(R.string.e50046));
    code2StringMap.put(50047, getResString(R.string.e50047));
    code2StringMap.put(50048, getResString(R.string.e50048));
    code2StringMap.put(50049, getResString(R.string.e50049));
    code2StringMap.put(50060, getResString(R.string.e50060));
    code2StringMap.put(50061, getResString(R.string.e50061));
    code2StringMap.put(50080, getResString(R.string.e50080));
    code2StringMap.put(50081, getResString(R.string.e50081));
    code2StringMap.put(50082, getResString(R.string.e50082));
    code2StringMap.put(50083, getResString(R.string.e50083));
    code2StringMap.put(50084, getResString(R.string.e50084));
    code2StringMap.put(50085, getResString(R.string.e50085));
    code2StringMap.put(50101, getResString(R.string.e50101));
    code2StringMap.put(50102, getResString(R.string.e50102));
    code2StringMap.put(50103, getResString(R.string.e50103));
    code2StringMap.put(50104, getResString(R.string.e50104));
    code2StringMap.put(50105, getResString(R.string.e50105));
    code2StringMap.put(50106, getResString(R.string.e50106));
    code2StringMap.put(50107, getResString(R.string.e50107));
    code2StringMap.put(50200, getResString(R.string.e50200));
    code2StringMap.put(50201, getResString(R.string.e50201));
    code2StringMap.put(50202, getResString(R.string.e50202));
    code2StringMap.put(50203, getResString(R.string.e50203));
    code2StringMap.put(50204, getResString(R.string.e50204));
    code2StringMap.put(50205, getResString(R.string.e50205));
    code2StringMap.put(50206, getResString(R.string.e50206));
    code2StringMap.put(50207, getResString(R.string.e50207));
    code2StringMap.put(50208, getResString(R.string.e50208));
    code2StringMap.put(50209, getResString(R.string.e50209));
    // 50310 is listed before 50301 to 50304; 50311 to 50314 are added further down.
    code2StringMap.put(50310, getResString(R.string.e50310));
    code2StringMap.put(50301, getResString(R.string.e50301));
    code2StringMap.put(50302, getResString(R.string.e50302));
    code2StringMap.put(50303, getResString(R.string.e50303));
    code2StringMap.put(50304, getResString(R.string.e50304));
    code2StringMap.put(50401, getResString(R.string.e50401));
    code2StringMap.put(50402, getResString(R.string.e50402));
    code2StringMap.put(50403, getResString(R.string.e50403));
    code2StringMap.put(50404, getResString(R.string.e50404));
    code2StringMap.put(50405, getResString(R.string.e50405));
    code2StringMap.put(50406, getResString(R.string.e50406));
    code2StringMap.put(50407, getResString(R.string.e50407));
    code2StringMap.put(50408, getResString(R.string.e50408));
    code2StringMap.put(50409, getResString(R.string.e50409));
    code2StringMap.put(50410, getResString(R.string.e50410));
    code2StringMap.put(50411, getResString(R.string.e50411));
    code2StringMap.put(50412, getResString(R.string.e50412));
    code2StringMap.put(50501, getResString(R.string.e50501));
    code2StringMap.put(50502, getResString(R.string.e50502));
    code2StringMap.put(50503, getResString(R.string.e50503));
    code2StringMap.put(50504, getResString(R.string.e50504));
    code2StringMap.put(50505, getResString(R.string.e50505));
    // 50781 to 50794 come before 50701 to 50730, and 50702 has no entry.
    code2StringMap.put(50781, getResString(R.string.e50781));
    code2StringMap.put(50782, getResString(R.string.e50782));
    code2StringMap.put(50783, getResString(R.string.e50783));
    code2StringMap.put(50784, getResString(R.string.e50784));
    code2StringMap.put(50785, getResString(R.string.e50785));
    code2StringMap.put(50786, getResString(R.string.e50786));
    code2StringMap.put(50787, getResString(R.string.e50787));
    code2StringMap.put(50788, getResString(R.string.e50788));
    code2StringMap.put(50789, getResString(R.string.e50789));
    code2StringMap.put(50790, getResString(R.string.e50790));
    code2StringMap.put(50791, getResString(R.string.e50791));
    code2StringMap.put(50792, getResString(R.string.e50792));
    code2StringMap.put(50793, getResString(R.string.e50793));
    code2StringMap.put(50794, getResString(R.string.e50794));
    code2StringMap.put(50701, getResString(R.string.e50701));
    code2StringMap.put(50703, getResString(R.string.e50703));
    code2StringMap.put(50704, getResString(R.string.e50704));
    code2StringMap.put(50705, getResString(R.string.e50705));
    code2StringMap.put(50706, getResString(R.string.e50706));
    code2StringMap.put(50707, getResString(R.string.e50707));
    code2StringMap.put(50708, getResString(R.string.e50708));
    code2StringMap.put(50709, getResString(R.string.e50709));
    code2StringMap.put(50710, getResString(R.string.e50710));
    code2StringMap.put(50711, getResString(R.string.e50711));
    code2StringMap.put(50712, getResString(R.string.e50712));
    code2StringMap.put(50713, getResString(R.string.e50713));
    code2StringMap.put(50714, getResString(R.string.e50714));
    code2StringMap.put(50715, getResString(R.string.e50715));
    code2StringMap.put(50716, getResString(R.string.e50716));
    code2StringMap.put(50717, getResString(R.string.e50717));
    code2StringMap.put(50718, getResString(R.string.e50718));
    code2StringMap.put(50719, getResString(R.string.e50719));
    code2StringMap.put(50720, getResString(R.string.e50720));
    code2StringMap.put(50721, getResString(R.string.e50721));
    code2StringMap.put(50722, getResString(R.string.e50722));
    code2StringMap.put(50723, getResString(R.string.e50723));
    code2StringMap.put(50724, getResString(R.string.e50724));
    code2StringMap.put(50725, getResString(R.string.e50725));
    code2StringMap.put(50726, getResString(R.string.e50726));
    code2StringMap.put(50727, getResString(R.string.e50727));
    code2StringMap.put(50728, getResString(R.string.e50728));
    code2StringMap.put(50729, getResString(R.string.e50729));
    code2StringMap.put(50730, getResString(R.string.e50730));
    code2StringMap.put(50311, getResString(R.string.e50311));
    code2StringMap.put(50312, getResString(R.string.e50312));
    // Codes 52000 to 52020 follow, with 90007 put between 52008 and 52009.
    code2StringMap.put(52000, getResString(R.string.e52000));
    code2StringMap.put(52001, getResString(R.string.e52001));
    code2StringMap.put(52002, getResString(R.string.e52002));
    code2StringMap.put(52003, getResString(R.string.e52003));
    code2StringMap.put(52004, getResString(R.string.e52004));
    code2StringMap.put(52005, getResString(R.string.e52005));
    code2StringMap.put(52006, getResString(R.string.e52006));
    code2StringMap.put(52007, getResString(R.string.e52007));
    code2StringMap.put(52008, getResString(R.string.e52008));
    // Together with 90008 below, one of only two codes in the 90000 range.
    code2StringMap.put(90007, getResString(R.string.e90007));
    code2StringMap.put(52009, getResString(R.string.e52009));
    code2StringMap.put(52010, getResString(R.string.e52010));
    code2StringMap.put(52011, getResString(R.string.e52011));
    code2StringMap.put(52012, getResString(R.string.e52012));
    code2StringMap.put(52013, getResString(R.string.e52013));
    code2StringMap.put(52014, getResString(R.string.e52014));
    code2StringMap.put(52015, getResString(R.string.e52015));
    code2StringMap.put(52016, getResString(R.string.e52016));
    code2StringMap.put(52017, getResString(R.string.e52017));
    code2StringMap.put(52018, getResString(R.string.e52018));
    code2StringMap.put(52019, getResString(R.string.e52019));
    code2StringMap.put(52020, getResString(R.string.e52020));
    // Codes 1 to 3 have their own entries.
    code2StringMap.put(1, getResString(R.string.e1));
    code2StringMap.put(2, getResString(R.string.e2));
    code2StringMap.put(3, getResString(R.string.e3));
    // 70xxx codes are added out of order: 70013 and 70016 come before 70008 to 70010.
    code2StringMap.put(70013, getResString(R.string.e70013));
    code2StringMap.put(70016, getResString(R.string.e70016));
    code2StringMap.put(70008, getResString(R.string.e70008));
    code2StringMap.put(70009, getResString(R.string.e70009));
    code2StringMap.put(70010, getResString(R.string.e70010));

    // Later entries from several ranges: 53201, 90008, 50313, 50314 and 52230.
    code2StringMap.put(53201, getResString(R.string.e53201));
    code2StringMap.put(90008, getResString(R.string.e90008));
    code2StringMap.put(50313, getResString(R.string.e50313));
    code2StringMap.put(50314, getResString(R.string.e50314));
    // 52230 is the last entry; 52229, the status JoinConferenceConverter handles on its own, has
    // no entry and would get the unknownStatusCode text.
    code2StringMap.put(52230, getResString(R.string.e52230));
  }

  /**
   * 根据错误码获得信息
   *
   * @param statusCode 错误码
   */
  public static String getCodeMessage(int statusCode) {
    // An unmapped code gets text naming it: getCodeMessage(12345) returns
    // "unknownStatusCode(12345)", while getCodeMessage(1001) returns the text resolved from
    // R.string.e1001 when init ran.
    if (code2StringMap.containsKey(statusCode)) {
      return code2StringMap.get(statusCode);
    } else {
      return "unknownStatusCode(" + statusCode + ")";
    }
  }

  /**
   * 是否成功
   *
   * @param resultCode 错误码
   */
  public static boolean isSuccess(int resultCode) {
    // Only 0 counts as success; any other value, including the codes 1 to 3 and negatives, returns
    // false.
    if (resultCode == 0) {
      return true;
    }
    return false;
  }

}
