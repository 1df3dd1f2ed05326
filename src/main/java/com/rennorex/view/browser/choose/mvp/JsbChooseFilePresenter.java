/*
 * Loads local files of the type the view currently has selected and keeps one cached list per
 * type. start and cache misses call readFile, which asks the model on a background thread, shows
 * the result or the empty state on the main thread, and stores the result in the matching cache.
 * getData serves a cached list directly when ValidUtils accepts it. Types 1, 2 and 4 are audio,
 * video and office; 3 and any unknown value share the image cache.
 */
package com.rennorex.view.browser.choose.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.browser.choose.bean.LocalFile;
import com.rennorex.view.browser.choose.mvp.contract.JsbChooseFileContract;
import com.rennorex.view.browser.choose.mvp.model.JsbChooseFileModel;

import java.util.ArrayList;
import java.util.List;

/**
* 说明： 选择文件 Presenter
*/
public class JsbChooseFilePresenter extends BasePresenter<JsbChooseFileModel, JsbChooseFileContract.View>
        implements JsbChooseFileContract.Presenter {

    /**
     * Per-type caches written only by readFile; each is replaced wholesale on a successful load
     * and left as it was when the load fails.
     */
    private List<LocalFile> audioList = new ArrayList<>();
    private List<LocalFile> videoList = new ArrayList<>();
    private List<LocalFile> imageList = new ArrayList<>();
    private List<LocalFile> officeList = new ArrayList<>();


    @Override
    protected JsbChooseFileModel createModel() {
        return new JsbChooseFileModel();
    }

    @Override
    public void start() {
        readFile();
    }

    @Override
    public void getData() {
        // The type is read from the view on every call, so the view must update its current type
        // before calling getData.
        int type = getView().getCurrentType();
        switch (type) {
            // 图片（其余类型也按图片处理）
            case 3:
            default:
                if (ValidUtils.isValid(imageList)) {
                    getView().refreshFileList(imageList);
                } else {
                    readFile();
                }
                break;

            // 音频
            case 1:
                if (ValidUtils.isValid(audioList)) {
                    getView().refreshFileList(audioList);
                } else {
                    readFile();
                }
                break;

            // 视频
            case 2:
                if (ValidUtils.isValid(videoList)) {
                    getView().refreshFileList(videoList);
                } else {
                    readFile();
                }
                break;

            // office 文档
            case 4:
                if (ValidUtils.isValid(officeList)) {
                    getView().refreshFileList(officeList);
                } else {
                    readFile();
                }
                break;
        }

    }


    /**
     * 文件读取
     */
    private void readFile() {
        // Read once before the query, so the callback stores into the cache for this captured type
        // even if the view's type changes while loading.
        int type = getView().getCurrentType();
        showLoading();
        getModel().getAllFiles(type)
                .subscribe(locFiles -> {
                    dismissLoading();
                    if (ValidUtils.isValid(locFiles)) {
                        getView().refreshFileList(locFiles);
                    } else {
                        // An empty result shows the empty state but still falls through below and
                        // replaces the cache with the empty list.
                        getView().onEmpty("");
                    }
                    switch (type) {
                        case 3:
                        default:
                            imageList.clear();
                            imageList.addAll(locFiles);
                            break;
                        case 1:
                            audioList.clear();
                            audioList.addAll(locFiles);
                            break;
                        case 2:
                            videoList.clear();
                            videoList.addAll(locFiles);
                            break;
                        case 4:
                            officeList.clear();
                            officeList.addAll(locFiles);
                            break;
                    }

                }, throwable -> {
                    // On error the loading indicator is closed and the empty state shown; the
                    // cache for this type keeps its earlier content.
                    dismissLoading();
                    getView().onEmpty("");
                });
    }
}
