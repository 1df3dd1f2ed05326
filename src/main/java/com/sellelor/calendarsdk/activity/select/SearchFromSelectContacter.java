/*
 * Search source for picking a single contact. It searches only the organization scope and never
 * locally, sending each query to the server through UCClient. Tapping a Contacter result returns
 * it to the caller as the activity result and closes the search screen; other result types are
 * ignored.
 */
package com.sellelor.calendarsdk.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.sellelor.calendarsdk.activity.search.SearchFrom;
import com.sellelor.calendarsdk.activity.search.SearchScope;
import com.sellelor.calendarsdk.activity.search.SearchScopeType;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UCClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 搜索返回联系人.
 */

public class SearchFromSelectContacter extends SearchFrom {

    private static final long serialVersionUID = -8315604991530482578L;

    public SearchFromSelectContacter() {
        super(6, new SearchScope(SearchScopeType.SEARCH_SCOPE_ORGANIZATION));
    }

    @Override
    public ReturnMessage searchLocal(String keyWord) {
        // Returns a fixed ReturnMessage without searching; canSearchLocal reports false for this
        // path.
        return new ReturnMessage(158);
    }

    @Override
    public boolean canSearchLocal() {
        return false;
    }

    @Override
    public ReturnMessage searchServer(String keyWord, int begin, int num) {
        // scope is the inherited field, here the organization-only scope set in the constructor;
        // begin and num are passed through unchanged.
        ReturnMessage result = UCClient.getInstance().requestSearch(keyWord, scope, begin, num);
        return handleResult(result);
    }

    @Override
    public boolean canSearchServer() {
        return true;
    }

    @Override
    public void onItemClick(Activity context, Object obj) {
        if (obj instanceof Contacter) {
            Contacter contacter = (Contacter) obj;
            // The single contact goes into an ArrayList so the cast below holds and
            // putParcelableArrayListExtra receives a list.
            List<Contacter> contacters = new ArrayList<>(1);
            contacters.add(contacter);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_return_contacter", (ArrayList<? extends Parcelable>) contacters);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        }
    }

}
