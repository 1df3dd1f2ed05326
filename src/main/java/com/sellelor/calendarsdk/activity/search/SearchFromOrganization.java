/*
 * Organization-wide contact search that only queries the server. searchServer sends the keyword,
 * scope, offset and page size through UCClient and flattens the reply with handleResult. Choosing
 * a Contacter result ends the activity with that contacter as its result.
 */
package com.sellelor.calendarsdk.activity.search;

import android.app.Activity;
import android.content.Intent;

import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UCClient;

import java.util.ArrayList;
import java.util.List;

public class SearchFromOrganization extends SearchFrom
{

    private static final long serialVersionUID = -2381160492967296327L;

    public SearchFromOrganization()
    {
        // Source id 3, searching only the organization scope.
        super(3, new SearchScope(SearchScopeType.SEARCH_SCOPE_ORGANIZATION));
    }

    @Override
    public boolean canSearchServer()
    {
        return true;
    }

    @Override
    public boolean canSearchLocal()
    {
        return false;
    }

    @Override
    public void onItemClick(Activity activity, Object bean)
    {
        // Clicks on anything other than a Contacter are ignored.
        if (bean instanceof Contacter)
        {
            Contacter contacter = (Contacter) bean;
            List<Contacter> userlist = new ArrayList<Contacter>(1);
            userlist.add(contacter);
            Intent data = new Intent();
            // The single contacter goes into a list under "extra_return_contacter", so the caller
            // always reads a list. RESULT_OK and finish then return to the starting activity.
            data.putParcelableArrayListExtra("extra_return_contacter", (ArrayList<Contacter>) userlist);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public ReturnMessage searchLocal(String key)
    {
        // Returns a fixed ReturnMessage with code 158 without searching, matching canSearchLocal
        // returning false.
        return new ReturnMessage(158);
    }

    @Override
    public ReturnMessage searchServer(String key, int offset, int pageSize)
    {
        ReturnMessage msg = UCClient.getInstance().requestSearch(key, scope, offset, pageSize);
        return handleResult(msg);
    }

}
