/*
 * Loads the contacts and sub-nodes of one node for the logged-in user and hands them to the view
 * as rows, contacts first and then sub-nodes. The constructor wires the presenter into its view.
 * The stored node id decides whether a response holding a single sub-node is skipped in favour of
 * fetching that sub-node.
 */
package com.cydelix.tangmeeting.invitation.Node;

import android.support.annotation.NonNull;

import com.cydelix.core.base.BasePresenter;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.ContactData;
import com.cydelix.net.http.resp.bean.EnterpriseContactsData;
import com.cydelix.net.http.resp.bean.NodeData;
import com.cydelix.net.http.resp.bean.NodesData;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NodePresenter extends BasePresenter implements NodeContract.Presenter{
    private final NodeContract.View mView;
    private int nodeId;

    public NodePresenter(@NonNull NodeContract.View view, int nodeId) {
        // Fails fast on a null view, then registers itself so the view can call back into it.
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!" );
        mView.setPresenter(this);
        // This field is separate from the parameter of getEnterpriseContacts. Later requests never
        // change it, and the auto-descent check reads it.
        this.nodeId = nodeId;
    }

    @Override
    public void getEnterpriseContacts(int nodeId) {
        // The progress dialog stays up through any automatic descent and is cancelled when data
        // is shown or the request fails.
        mView.showQsDialog();
        int userId = LoginContext.getInstance().getLoginUserId();
        // Both ids are sent as decimal strings, so node 0 and user 17 become "0" and "17".
        HttpMethods.getInstance()
                .getNodeInfoById(nodeId + "", userId + "", new BaseSubscriber<EnterpriseContactsData>() {
                    @Override
                    public void onSuccess(EnterpriseContactsData enterpriseContactsData) {
                        List<BeanInvitation> datas = new ArrayList<BeanInvitation>();
                        if (null != enterpriseContactsData) {
                            if (null != enterpriseContactsData.getNodes()
                                    && null != enterpriseContactsData.getNodes().getContacts()
                                    && enterpriseContactsData.getNodes().getContacts().size() > 0) {
                                //首先显示当前公司的contact
                                for (int i = 0; i < enterpriseContactsData.getNodes().getContacts().size(); i++) {
                                    ContactData item = enterpriseContactsData.getNodes().getContacts().get(i);
                                    // Each contact's avatar is set from ThemeUtil.getRandomAvator
                                    // with its name before it is wrapped as a type 2 row.
                                    item.setAvatar(ThemeUtil.getRandomAvator(item.getName()));
                                    datas.add(new BeanInvitation(2, null, item));
                                }
                            }
                            //再造节点树
                            if (null != enterpriseContactsData.getNodes()
                                    && null != enterpriseContactsData.getNodes().getNodes()
                                    && enterpriseContactsData.getNodes().getNodes().size() > 0) {
                                for (int i = 0; i < enterpriseContactsData.getNodes().getNodes().size(); i++) {
                                    NodeData item = enterpriseContactsData.getNodes().getNodes().get(i);
                                    datas.add(new BeanInvitation(1, item, null));
                                }
                            }
                            NodesData nodesData = enterpriseContactsData.getNodes();
                            // For a presenter built with node 0, a response with exactly one
                            // sub-node is not shown; its rows are dropped and that sub-node is
                            // requested instead. For example, the root returns one node, 42, so 42
                            // is fetched. If 42 also has one sub-node, descent continues because
                            // the field is still 0. Otherwise 42's rows are shown.
                            if (null != nodesData && null != nodesData.getNodes()
                                    && nodesData.getNodes().size() == 1 && NodePresenter.this.nodeId == 0) {
                                // 继续请求
                                getEnterpriseContacts(enterpriseContactsData.getNodes().getNodes().get(0).getNode_id());
                            } else {
                                mView.cancelQsDialog();
                                mView.showDatas(datas);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s, Object o) {
                        // On failure only the dialog is closed, and the list keeps whatever it
                        // showed before.
                        mView.cancelQsDialog();
                    }
                });
    }

}
