/*
 * Builds the lists behind a file picker with three sources (app files, the phone's own files, and
 * files under the WX_TAG folder) and four tabs, and passes the list for the view's current source
 * and tab to refreshPage. App files come from the model per user id and are sorted by suffix.
 * Phone files come from the model per tab, are kept as raw source lists, and are then split by
 * path into WX, app and own lists by parseMobileData. start loads app files and quietly preloads
 * the current tab's phone files; getData serves later tab or source switches, re-splitting a
 * cached raw list and fetching only when it is empty. All lists are fields shared by the
 * asynchronous callbacks, which read the view's current tab and type when they run.
 */
package com.rennorex.ecloud.ui.chat.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.ecloud.ui.chat.bean.FileInfo;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChooseFileContract;
import com.rennorex.ecloud.ui.chat.mvp.model.ChooseFileModel;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseFilePresenter extends BasePresenter<ChooseFileModel, ChooseFileContract.View> implements ChooseFileContract.Presenter {

    /*
        type 区分小新文件[0]，手机文件[1],微信文件[2]
        WX_TAG:微信tag，
        APP_TAG：小新tag，
     */
    private static final String APP_TAG = "/小新";
    /**
     * Matching is a substring test on the lowercased path, so a path such as
     * .../Tencent/MicroMsg/Download/a.pdf qualifies wherever the segment appears. APP_TAG is
     * tested the same way but only on the image tab, and lowercasing leaves its characters
     * unchanged.
     */
    private static final String WX_TAG = "/tencent/micromsg/";

    //文件后缀
    public static final String[] VIDEO_SUFFIX = new String[]{".mp4", ".rmvb", ".avi", ".flv"};
    /**
     * Entries are compared with the lowercased suffix from FileUtils.getFileNameSuffix, so they
     * must stay lowercase. VIDEO entries give type 1 and the rest of the voice tab type 2; PACKAGE
     * entries give type 3 and other unlisted suffixes type 4.
     */
    public static final String[] VOICE_SUFFIX = new String[]{".mp3", ".wav", ".ogg", ".midi"};
    public static final String[] IMAGE_SUFFIX = new String[]{".jpg", ".jpge", ".png", ".gif"};
    public static final String[] DOCUMENT_SUFFIX = new String[]{".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf"};
    public static final String[] PACKAGE_SUFFIX = new String[]{".jar", ".zip", ".rar", ".gz", ".apk", ".img"};
    public static final String[] OTHER_SUFFIX = new String[]{".htm", ".html", ".php", ".jsp", ".txt", ".java", ".c", ".cpp", ".py", ".xml", ".json", ".log"};

    /**
     * Compared with getView().getType() to pick which source's list is shown.
     */
    public static final int TYPE_APP = 0;
    public static final int TYPE_SELF = 1;
    public static final int TYPE_WX = 2;

    //页签
    public static final int TAB_VOICE = 0;    //语音
    /**
     * Compared with getView().getTab(); each value selects one raw list and its per-source split
     * lists.
     */
    public static final int TAB_IMAGE = 1;    //图片
    public static final int TAB_DOCUMENT = 2; //文档
    public static final int TAB_OTHER = 3;   //其他


    /**
     * 手机音视频（原始）
     */
    private List<FileInfo> sourceVoice = new ArrayList<>();
    /**
     * 手机图片（原始）
     */
    private List<FileInfo> sourceImage = new ArrayList<>();
    /**
     * 手机文档（原始）
     */
    private List<FileInfo> sourceDocument = new ArrayList<>();
    /**
     * 手机其它（原始）
     */
    private List<FileInfo> sourceOther = new ArrayList<>();

    //app文件
    private List<ChatFileModel> appSource = new ArrayList<>();
    //音视频
    private List<FileInfo> appVoice = new ArrayList<>();
    //图片
    private List<FileInfo> appImage = new ArrayList<>();
    //文档
    private List<FileInfo> appDocument = new ArrayList<>();
    //其他
    private List<FileInfo> appOther = new ArrayList<>();

    //音视频
    private List<FileInfo> selfVoice = new ArrayList<>();
    //图片
    private List<FileInfo> selfImage = new ArrayList<>();
    //文档
    private List<FileInfo> selfDocument = new ArrayList<>();
    //其他
    private List<FileInfo> selfOther = new ArrayList<>();

    //音视频
    private List<FileInfo> wxVoice = new ArrayList<>();
    //图片
    private List<FileInfo> wxImage = new ArrayList<>();
    //文档
    private List<FileInfo> wxDocument = new ArrayList<>();
    //其他
    private List<FileInfo> wxOther = new ArrayList<>();


    @Override
    protected ChooseFileModel createModel() {
        return new ChooseFileModel();
    }

    @Override
    public void start() {
        getAppFiles();
        // Passing false fills the raw list for the current tab and splits it without refreshing
        // the page, so a later switch to the self or WX source can reuse it.
        getMobileFiles(false);
    }

    @Override
    public void getData() {
        //1、currtType==0？app：mobile
        //2、currentTab(0语音1图片2文档3其它)
        if (getView().getType() == TYPE_APP) {
            // The app source does not scan the phone again unless setAppData finds nothing to
            // show.
            setAppData();
        } else {
            // For the phone sources, a non-empty raw list for the current tab is re-split with
            // refresh on, which rebuilds the self and WX lists from scratch. An empty one triggers
            // a fresh load with the loading indicator, so a tab whose files were never loaded is
            // fetched on its first visit.
            switch (getView().getTab()) {
                case TAB_VOICE:
                    if (ValidUtils.isValid(sourceVoice)) {
                        //重新解析目标集合
                        parseMobileData(true);
                    } else {
                        getMobileFiles(true);
                    }
                    break;
                case TAB_IMAGE:
                    if (ValidUtils.isValid(sourceImage)) {
                        parseMobileData(true);
                    } else {
                        getMobileFiles(true);
                    }
                    break;
                case TAB_DOCUMENT:
                    if (ValidUtils.isValid(sourceDocument)) {
                        parseMobileData(true);
                    } else {
                        getMobileFiles(true);
                    }
                    break;
                case TAB_OTHER:
                    if (ValidUtils.isValid(sourceOther)) {
                        parseMobileData(true);
                    } else {
                        getMobileFiles(true);
                    }
                    break;
            }
        }
    }

    /**
     * 获取手机中所有文件
     */
    private void getMobileFiles(boolean isNotify) {
        // The indicator is shown only for a refreshing load, but dismissLoading runs on every
        // result and error.
        if (isNotify) {
            showLoading();
        }
        // The tab is read once here, so the result goes into the raw list of the tab that was
        // requested even if the user switches tabs before it arrives.
        int tab = getView().getTab();
        getModel().getAllFiles(tab).subscribe(list -> {
            dismissLoading();
            // An empty or failed result leaves the previous source list as it was and, when the
            // page is refreshed, shows the empty view (a silent load leaves the shown list alone).
            if (ValidUtils.isValid(list)) {
                //设置原始目标数据List<FileInfo>
                switch (tab) {
                    case TAB_VOICE:
                        sourceVoice.clear();
                        sourceVoice.addAll(list);
                        break;
                    case TAB_IMAGE:
                        sourceImage.clear();
                        sourceImage.addAll(list);
                        break;
                    case TAB_DOCUMENT:
                        sourceDocument.clear();
                        sourceDocument.addAll(list);
                        break;
                    case TAB_OTHER:
                        sourceOther.clear();
                        sourceOther.addAll(list);
                        break;
                }
                // parseMobileData reads the tab from the view again at this point rather than
                // using the captured value.
                parseMobileData(isNotify);
            } else if (isNotify) {
                getView().onEmpty("");
            }
        }, e -> {
            dismissLoading();
            if (isNotify) {
                getView().onEmpty("");
            }
        });
    }

    /**
     * 解析手机文件（目标数据List<FileInfo>）:
     * 1、区分【小新文件，微信文件，系统文件】
     * 2、区分【音、视频】
     *
     * @param isNotify 刷新操作
     */
    private void parseMobileData(boolean isNotify) {
        // Each branch clears its target lists before refilling them, so repeated calls do not
        // duplicate items. The FileInfo objects are shared between raw and split lists, so a type
        // set here shows through both.
        switch (getView().getTab()) {
            case TAB_VOICE:
                wxVoice.clear();
                selfVoice.clear();
                for (FileInfo info : sourceVoice) {
                    String suffix = FileUtils.getFileNameSuffix(info.getFilePath()).toLowerCase();
                    // The voice tab holds both audio and video. A suffix listed in VIDEO_SUFFIX
                    // gives type 1 even when written in capitals, because it is lowercased first;
                    // anything else, unlisted suffixes included, gets type 2.
                    if (Arrays.asList(VIDEO_SUFFIX).contains(suffix)) {
                        info.setType(1);
                    } else {
                        info.setType(2);
                    }
                    if (info.getFilePath().toLowerCase().contains(WX_TAG)) {
                        //微信文件
                        wxVoice.add(info);
                    } else {
                        //自己的
                        selfVoice.add(info);
                    }
                }
                if (isNotify) {
                    // Any type other than self shows the WX list here; for the app source, the
                    // voice, document and other lists are served by setAppData instead.
                    getView().refreshPage(getView().getType() == TYPE_SELF ? selfVoice : wxVoice);
                }
                break;
            case TAB_IMAGE:
                appImage.clear();
                wxImage.clear();
                selfImage.clear();
                for (FileInfo info : sourceImage) {
                    LogU.e(info.toString());
                    // WX is tested first, so a path containing both tags goes to the WX list. This
                    // branch is the only place appImage is filled.
                    if (info.getFilePath().toLowerCase().contains(WX_TAG)) {
                        //微信文件
                        wxImage.add(info);
                    } else if (info.getFilePath().toLowerCase().contains(APP_TAG)) {
                        //系统文件小新
                        appImage.add(info);
                    } else {
                        //自己的
                        selfImage.add(info);
                    }
                }
                if (isNotify) {
                    // Three-way choice: the app type shows appImage, self shows selfImage, and
                    // anything else shows wxImage.
                    getView().refreshPage(getView().getType() == TYPE_APP ? appImage : getView().getType() == TYPE_SELF ? selfImage : wxImage);
                }
                break;
            case TAB_DOCUMENT:
                wxDocument.clear();
                selfDocument.clear();
                for (FileInfo info : sourceDocument) {
                    if (info.getFilePath().toLowerCase().contains(WX_TAG)) {
                        //微信文件
                        wxDocument.add(info);
                    } else {
                        //自己的
                        selfDocument.add(info);
                    }
                }
                if (isNotify) {
                    getView().refreshPage(getView().getType() == TYPE_SELF ? selfDocument : wxDocument);
                }
                break;
            case TAB_OTHER:
                wxOther.clear();
                selfOther.clear();
                for (FileInfo info : sourceOther) {
                    String suffix = FileUtils.getFileNameSuffix(info.getFilePath()).toLowerCase();
                    // Only this tab and the app files set types 3 and 4; document items get no
                    // type anywhere.
                    info.setType(Arrays.asList(PACKAGE_SUFFIX).contains(suffix) ? 3 : 4);
                    if (info.getFilePath().toLowerCase().contains(WX_TAG)) {
                        //微信文件
                        wxOther.add(info);
                    } else {
                        //自己的
                        selfOther.add(info);
                    }
                }
                if (isNotify) {
                    getView().refreshPage(getView().getType() == TYPE_SELF ? selfOther : wxOther);
                }
                break;
        }
    }


    private void getAppFiles() {
        // Each successful call appends to appSource and to the app voice, document and other lists
        // without clearing them first.
        getModel().getAppFiles(getView().getUserId()).subscribe(list -> {
            if (ValidUtils.isValid(list)) {
                appSource.addAll(list);
                for (ChatFileModel model : list) {
                    String suffix = FileUtils.getFileNameSuffix(model.getFilePath()).toLowerCase();
                    FileInfo info = new FileInfo();
                    info.setFileName(model.getFileName());
                    info.setFilePath(model.getFilePath());
                    info.setFileSize(model.getFileSize());
                    // The sender timestamp keeps only the day, so files sent on the same date show
                    // the same time text.
                    info.setTime(DateUtils.timeStampToStr(model.getSenderTime(), "yyyy-MM-dd"));
                    // Voice and video share the voice list; documents get no type. Everything
                    // else, image suffixes included, lands in appOther, while the app image list
                    // comes from the phone scan under APP_TAG.
                    if (Arrays.asList(VIDEO_SUFFIX).contains(suffix) || Arrays.asList(VOICE_SUFFIX).contains(suffix)) {
                        info.setType(Arrays.asList(VIDEO_SUFFIX).contains(suffix) ? 1 : 2);
                        appVoice.add(info);
                    } else if (Arrays.asList(DOCUMENT_SUFFIX).contains(suffix)) {
                        appDocument.add(info);
                    } else {
                        info.setType(Arrays.asList(PACKAGE_SUFFIX).contains(suffix) ? 3 : 4);
                        appOther.add(info);
                    }
                }
                setAppData();
            } else {
                // An empty answer shows the empty view whichever tab is open.
                getView().onEmpty("");
            }
        }, e -> {
            LogU.e(e.getMessage());
            getView().onEmpty("");
        });
    }

    private void setAppData() {
        // The image tab is served even when no app files exist, because its list comes from the
        // phone scan. For other tabs, an empty appSource means app files are missing or came back
        // empty, so they are requested again.
        if (getView().getTab() == TAB_IMAGE || ValidUtils.isValid(appSource)) {
            switch (getView().getTab()) {
                case TAB_VOICE:
                    getView().refreshPage(appVoice);
                    break;
                case TAB_IMAGE:
                    if (ValidUtils.isValid(appImage)) {
                        getView().refreshPage(appImage);
                    } else {
                        // A refreshing image load splits out appImage, and while the type is app
                        // its refresh shows that list.
                        getMobileFiles(true);
                    }
                    break;
                case TAB_DOCUMENT:
                    getView().refreshPage(appDocument);
                    break;
                case TAB_OTHER:
                    getView().refreshPage(appOther);
                    break;
            }
        } else {
            // getAppFiles calls back here only on a non-empty result, so an empty answer ends at
            // onEmpty instead of looping.
            getAppFiles();
        }
    }

    /**
     * 计算选中文件 文件总个数，文件总大小
     *
     * @param list 文件数据源
     * @return 0:文件总大小，1：文件个数
     */
    public long[][] calculationCheckedSize(List<FileInfo> list) {
        // Returns a one-row array: [0][0] is the summed file size and [0][1] the count. For
        // example, checked files of sizes 100 and 250 among three give {{350, 2}}, and an empty
        // list gives {{0, 0}}.
        long size = 0;
        int count = 0;
        for (FileInfo info : list) {
            if (info.isChecked()) {
                size += info.getFileSize();
                count++;
            }
        }
        return new long[][]{{size, count}};
    }

    /**
     * 获取选中的文件path
     *
     * @param list 文件数据源
     */
    public ArrayList<String> getCheckedFile(List<FileInfo> list) {
        // Paths keep list order; an empty list, or one with nothing checked, gives an empty
        // result.
        ArrayList<String> checkedPaths = new ArrayList<>();
        for (FileInfo info : list) {
            if (info.isChecked()) {
                checkedPaths.add(info.getFilePath());
            }
        }
        return checkedPaths;
    }

    /**
     * 获取选中的图片
     *
     * @param list 图片数据源
     */
    public ArrayList<PictureFolderItem> getCheckedImage(List<FileInfo> list) {
        ArrayList<PictureFolderItem> checkedImages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileInfo info = list.get(i);
            if (info.isChecked()) {
                PictureFolderItem item = new PictureFolderItem();
                // The id is the item's index in the whole given list, not among the checked items:
                // checked items at positions 0 and 3 get ids 0 and 3.
                item.setImageid(i);
                item.setFilePath(info.getFilePath());
                item.setSelected(true);
                checkedImages.add(item);
            }
        }
        return checkedImages;
    }
}
