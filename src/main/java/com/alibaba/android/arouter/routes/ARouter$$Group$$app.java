/*
 * Registers nine activity routes in the app group, putting one RouteMeta per path into the map
 * passed to loadInto. Each key is the path as written, in mixed case, while the path argument
 * inside RouteMeta is its lowercase form and the group argument is app. Every entry passes
 * RouteType.ACTIVITY, a null fifth argument and the same two integer constants, so entries differ
 * only by path and destination class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.common.multimage.GalleryActivity;
import com.rennorex.ecloud.ui.common.multimage.PictureActivity;
import com.rennorex.ecloud.ui.common.multimage.PicturePreviewActivity;
import com.rennorex.ecloud.ui.main.LoginActivity;
import com.rennorex.ecloud.ui.my.FileHelperActivity;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under the same key, so loading this group twice into one
    // map still leaves nine entries.
    atlas.put("/app/activity/PictureActivity", RouteMeta.build(RouteType.ACTIVITY, PictureActivity.class, "/app/activity/pictureactivity", "app", null, -1, -2147483648));
    atlas.put("/app/chat/ChatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/app/chat/chatactivity", "app", null, -1, -2147483648));
    atlas.put("/app/image/PicturePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PicturePreviewActivity.class, "/app/image/picturepreviewactivity", "app", null, -1, -2147483648));
    atlas.put("/app/main/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/main/loginactivity", "app", null, -1, -2147483648));
    atlas.put("/app/multimage/GalleryActivity", RouteMeta.build(RouteType.ACTIVITY, GalleryActivity.class, "/app/multimage/galleryactivity", "app", null, -1, -2147483648));
    atlas.put("/app/my/FileHelperActivity", RouteMeta.build(RouteType.ACTIVITY, FileHelperActivity.class, "/app/my/filehelperactivity", "app", null, -1, -2147483648));
    atlas.put("/app/organization/ContactSelectRootActivity", RouteMeta.build(RouteType.ACTIVITY, ContactSelectRootActivity.class, "/app/organization/contactselectrootactivity", "app", null, -1, -2147483648));
    // The key says ContactViewActivity but the destination is ContactInfoActivity, so callers must
    // navigate by this path string, not by the class name.
    atlas.put("/app/organization/ContactViewActivity", RouteMeta.build(RouteType.ACTIVITY, ContactInfoActivity.class, "/app/organization/contactviewactivity", "app", null, -1, -2147483648));
    atlas.put("/app/todo/TodoListActivity", RouteMeta.build(RouteType.ACTIVITY, TodoActivity.class, "/app/todo/todolistactivity", "app", null, -1, -2147483648));
  }
}
