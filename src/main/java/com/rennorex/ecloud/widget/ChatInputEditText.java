/*
 * An edit box whose paste action can send a copied image, video or audio file instead of inserting
 * text. onTextContextMenuItem intercepts only the paste item and reads the clipboard. From
 * Honeycomb on, a plain-text clip labelled copy-image, copy-video or copy-audio carries a file
 * path in its first item. On older systems the text itself starts with an ecloud-copy- prefix
 * followed by the path. A matched path goes to the IPasteMimeFileSend set through
 * setPasteImageSend, which must be set before such clips are pasted, and anything unmatched falls
 * through to the normal paste.
 */
package com.rennorex.ecloud.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.File;

public class ChatInputEditText extends EditText {


    public interface IPasteMimeFileSend {
        void onPasteImage(String path);
        void onPasteVideo(String path);
        void onPasteAudio(String path);

    }
    private IPasteMimeFileSend pasteImageSend;

    public void setPasteImageSend(IPasteMimeFileSend pasteImageSend) {
        this.pasteImageSend = pasteImageSend;
    }

    public ChatInputEditText(Context context) {
        super(context);
    }

    public ChatInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final int ID_PASTE = android.R.id.paste;

    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {

        if(id == ID_PASTE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                // An empty clipboard consumes the paste and inserts nothing, instead of passing on
                // to the default handler.
                if(!clipboard.hasPrimaryClip()) {
                    return true;
                }
                ClipDescription des = clipboard.getPrimaryClipDescription();

                // Only plain-text clips are examined; clips of other MIME types go to the default
                // paste.
                if(des.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData clipData=clipboard.getPrimaryClip();
                    CharSequence label = clipData.getDescription().getLabel();
                    if (label != null && label.equals("copy-image")) {
                        CharSequence path = clipData.getItemAt(0).getText();

                        File file=new File(path.toString());
                        // Images and videos are sent only when the path names an existing file.
                        // Otherwise control drops to the default paste, which inserts the path as
                        // text. Audio paths are sent without this check.
                        if(file.exists()) {
                            pasteImageSend.onPasteImage(path.toString());
                            return true;
                        }
                    } else if(label != null && label.equals("copy-video")){
                        CharSequence path = clipData.getItemAt(0).getText();
                        File file=new File(path.toString());
                        if(file.exists()) {
                            pasteImageSend.onPasteVideo(path.toString());
                            return true;
                        }
                    } else if(label != null && label.equals("copy-audio")){
                        CharSequence path = clipData.getItemAt(0).getText();
                        pasteImageSend.onPasteAudio(path.toString());
                        return true;
                    }
                }
            } else {
                // Pre-Honeycomb clipboard only holds plain text with a type prefix
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = clipboard.getText();
                if(!TextUtils.isEmpty(text)) {
                    String textString = text.toString();
                    // For example, ecloud-copy-image:/sdcard/a.jpg has an 18-character prefix, so
                    // substring(18) leaves /sdcard/a.jpg.
                    if(textString.startsWith("ecloud-copy-image:")) {
                        String path = textString.substring("ecloud-copy-image:".length());
                        File file=new File(path);
                        if(file.exists()) {
                            pasteImageSend.onPasteImage(path);
                            return true;
                        }
                    } else if(textString.startsWith("ecloud-copy-video:")) {
                        String path = textString.substring("ecloud-copy-video:".length());
                        File file=new File(path);
                        if(file.exists()) {
                            pasteImageSend.onPasteVideo(path);
                            return true;
                        }
                    } else if(textString.startsWith("ecloud-copy-audio:")) {
                        String path = textString.substring("ecloud-copy-audio:".length());
                        pasteImageSend.onPasteAudio(path);
                        return true;
                    }
                }
            }
        }
        // Reached for every other menu item and for every paste not handled above.
        return super.onTextContextMenuItem(id);
    }
}
