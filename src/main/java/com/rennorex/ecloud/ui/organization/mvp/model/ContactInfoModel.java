/*
 * Implements the contact screen's data calls by wrapping each Volley request, sent through
 * VolleyProxy.enqueue, in an Observable built per subscription, subscribed on the io scheduler and
 * observed on the Android main thread. Contact details fall back to the locally stored contact
 * JSON when the response is invalid or the request fails. The resume-power and hidden-phone calls
 * turn failures into a default value instead of an error. No state is kept between calls.
 */
package com.rennorex.ecloud.ui.organization.mvp.model;

import android.accounts.NetworkErrorException;

import com.rennorex.db.TBContactJson;
import com.rennorex.ecloud.ui.organization.bean.ContactInfo;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.ecloud.ui.organization.bean.TencentMapResult;
import com.rennorex.ecloud.ui.organization.mvp.contract.ContactInfoContract;
import com.rennorex.ecloud.ui.organization.mvp.model.request.ContactInfoRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.EHRLabelRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeePhoneRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeeResumeInfoRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeeResumePower;
import com.rennorex.ecloud.ui.organization.mvp.model.request.TencentMapRequest;
import com.rennorex.net.NetException;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactInfoModel implements ContactInfoContract.Model {

    @Override
    public Observable<ContactInfo> getContactInfo(String userId) {
        // Each subscription enqueues a fresh request; the emitter never calls onComplete, so a
        // subscriber gets exactly one onNext or one onError.
        return Observable.<ContactInfo>create(emitter -> VolleyProxy.enqueue(ContactInfoRequest.newInstance(userId, info -> {
            // An invalid response is handled like a failed request: the cached copy is tried
            // before erroring.
            if (ValidUtils.isValid(info)) {
                emitter.onNext(info);
            } else {
                try {
                    emitter.onNext(getContactLocalInfo(userId));
                } catch (NetException e1) {
                    // Reached when no valid cached JSON exists for the id; the NetException is
                    // replaced by a NetworkErrorException carrying the same message literal.
                    emitter.onError(new NetworkErrorException("请求失败"));
                }
            }
        }, e -> {
            // The network error path mirrors the invalid-response path, so a previously cached
            // contact can still be shown when the request fails.
            try {
                emitter.onNext(getContactLocalInfo(userId));
            } catch (NetException e1) {
                emitter.onError(new NetworkErrorException("请求失败"));
            }
        }))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EHRLabel> getEHRLabel(String userId) {
        // Request errors go straight to onError with no local fallback, so subscribers must handle
        // onError.
        return Observable.<EHRLabel>create(emitter -> VolleyProxy.enqueue(EHRLabelRequest.newInstance(userId,
                emitter::onNext, emitter::onError))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getResumePower(String userId) {
        // A failed permission request emits false instead of an error, so callers treat it the
        // same as being refused.
        return Observable.<Boolean>create(emitter -> VolleyProxy.enqueue(SeeResumePower.newInstance(userId, emitter::onNext, e -> {
            emitter.onNext(false);
        }))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> recordSeeResume(String userId) {
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(SeeResumeInfoRequest.newInstance(userId, emitter::onNext, emitter::onError)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> recordSeeHidePhone(String userId) {
        // Failures emit an empty string instead of an error, so a failed record and an empty
        // successful response look the same to subscribers.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(SeePhoneRequest.newInstance(userId, emitter::onNext
                , e -> emitter.onNext(""))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TencentMapResult> getTencentLatLng(String address) {
        // The address is sent exactly as passed in; any request error reaches the subscriber
        // through onError.
        return Observable.<TencentMapResult>create(emitter -> VolleyProxy.enqueue(TencentMapRequest.newInstance(address, emitter::onNext, emitter::onError))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the stored JSON for the id and parses it into a ContactInfo; a string that fails
     * ValidUtils.isValid raises NetException, which both callers in getContactInfo turn into the
     * same network error. Whatever jsonToObject returns is emitted without a further check.
     */
    private ContactInfo getContactLocalInfo(String uid) throws NetException {
        String json = TBContactJson.queryJson(uid);
        if (ValidUtils.isValid(json))
            return JsonUtils.jsonToObject(json, ContactInfo.class);
        else throw new NetException("请求失败");
    }
}
