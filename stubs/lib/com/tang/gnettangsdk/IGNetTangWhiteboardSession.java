/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A whiteboard kept in memory: its pages, focus, zoom and scroll position; nothing is drawn. */
public class IGNetTangWhiteboardSession extends IGNetTangBaseSession {
    private IGNetTangWhiteboardSessionSink sink;
    private boolean created;
    private long type;
    private int width;
    private int height;
    private long pages;
    private int focusPage;
    private boolean focus;
    private int zoom = 100;
    private long scrollX;
    private long scrollY;

    IGNetTangWhiteboardSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_WHITEBOARD, sessionId);
    }

    public void setSessionCallback(IGNetTangWhiteboardSessionSink sink) {
        this.sink = sink;
    }

    public int create(int type, int width, int height) {
        return create(type, width, height, 0, 0);
    }

    public int create(int type, int width, int height, long pageIndex, long color) {
        if (created) {
            return -1;
        }
        this.created = true;
        this.type = type;
        this.width = width;
        this.height = height;
        this.pages = 1;
        if (sink != null) {
            sink.onWhiteboardStarted(getSessionID());
        }
        return 0;
    }

    public boolean isCreated() {
        return created;
    }

    public int addPage(int type, int position) {
        pages++;
        if (sink != null) {
            sink.onWhiteboardPageAdded(getSessionID(), position);
        }
        return 0;
    }

    public int clearScreen(int pageIndex, long userId) {
        return pageIndex < pages ? 0 : -1;
    }

    public long getPageCount() {
        return pages;
    }

    public int getFocusPageIndex() {
        return focusPage;
    }

    public int turnToPage(int index) {
        if (index < 0 || index >= pages) {
            return -1;
        }
        focusPage = index;
        return 0;
    }

    public boolean pageHaveFigure(int pageIndex) {
        return false;
    }

    public void getPageSize(CGNetTangVariant width, CGNetTangVariant height) {
        width.set((long) this.width);
        height.set((long) this.height);
    }

    public int setColor(long userId, long color) {
        return 0;
    }

    public int setLineStyle(long userId, long lineStyle) {
        return 0;
    }

    public int setLineCap(long userId, long lineCap) {
        return 0;
    }

    public int setToolType(long toolType) {
        return 0;
    }

    public int setImageResFolder(String path) {
        return 0;
    }

    public int showView(Object view) {
        return 0;
    }

    public int stopView() {
        return 0;
    }

    public int zoom(int zoom) {
        this.zoom = zoom;
        return 0;
    }

    public int getZoom() {
        return zoom;
    }

    public void scroll(long x, long y) {
        scrollX = x;
        scrollY = y;
    }

    public long getScrollPosX() {
        return scrollX;
    }

    public long getScrollPosY() {
        return scrollY;
    }

    public boolean hasFocus() {
        return focus;
    }

    public int setFocus() {
        focus = true;
        if (sink != null) {
            sink.onWhiteboardFocusChanged(getSessionID(), true);
        }
        return 0;
    }

    public long getType() {
        return type;
    }

    public long getAssociateMagicNumber() {
        return getSessionID();
    }

    public int enableVideoAnnotation(long userId, boolean enable) {
        return 0;
    }
}
