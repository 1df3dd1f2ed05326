/*
 * Shows icon-font glyphs in a text view, switching between a default and a checked value according
 * to the view's selected state. In string mode (isStringXml true) values are shown as given.
 * Otherwise they become Spanned glyphs: HTML-entity codes are accepted only when listed in
 * CODE_LIST, which is loaded once from an asset JSON array, and anything else falls back to
 * DEFAULT_ICON. setTextState re-runs after every setter and every setSelected call. The typeface
 * comes from an asset path held in a static field shared by every instance, or from a downloaded
 * font file when a version stored in SharedPreferences sorts after the built-in version.
 */
package com.rennorex.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rennorex.base.R;
import com.rennorex.bean.FontResource;
import com.rennorex.communication.ECloudApp;
import com.rennorex.config.GlobalConstant;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.browser.bridge.JsBridgeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IconFontTextView extends AppCompatTextView {
    public static List<String> CODE_LIST;
    private static String FONT_FILE = "iconfont/iconfont.ttf";

    static {
        // Runs once per class load; the asset text is parsed as a JSON string array into a mutable
        // list, and CODE_LIST is assigned only when that text passes ValidUtils.isValid.
        String CodeList = JsBridgeUtils.assetFile2Str(ECloudApp.getInstance(), "iconfont/IconfontCode.txt");
        if (ValidUtils.isValid(CodeList))
            CODE_LIST = new ArrayList<>(Arrays.asList(JsonUtils.jsonToObject(CodeList, String[].class)));
    }

    private static Spanned DEFAULT_ICON = Html.fromHtml("&#xe6c8;");//找不到图标时的默认图标
    private String defaultText;
    private String checkedText;
    private Spanned defaultSpText;
    private Spanned checkedSpText;
    private SharedPreferences sp;
    private Context context;

    /**
     * isStringXml true puts raw strings on screen; false routes them through getSpanned.
     * isSpannedValue is set only by setValue(Spanned, Spanned) and means the stored spans came
     * from the caller and must not be rebuilt from strings.
     */
    private boolean isStringXml = true;
    private boolean isSpannedValue;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The preferences file is named by the packagename string resource; checkVersion reads the
        // stored font JSON from it.
        sp = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // Without attrs, no text or typeface is set.
        if (attrs == null) return;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
        defaultText = array.getString(R.styleable.IconFontTextView_value);
        checkedText = array.getString(R.styleable.IconFontTextView_valueChecked);
        // Text is applied before the typeface; isStringXml is still true here, so XML values are
        // shown verbatim.
        setTextState();
        // A missing fontFile attribute leaves the shared FONT_FILE as it is.
        setTypeFace(array.getString(R.styleable.IconFontTextView_fontFile));
        array.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Re-applies the text so the checked value appears while selected and the default value
        // otherwise.
        setTextState();
    }

    public void setValue(String value) {
        setValue(value, "");
    }

    public void setValue(String defaultValue, String checked) {
        // Leaving spanned mode makes setTextState rebuild both spans from these strings when
        // string mode is off.
        this.isSpannedValue = false;
        this.defaultText = defaultValue;
        this.checkedText = checked;
        setTextState();
    }

    public void setFontFile(String fontfile) {
        setTypeFace(fontfile);
    }

    public void setColor(String colorStr) {
        if (Utils.isHexadecimal(colorStr)) {
            setTextColor(Color.parseColor(colorStr));
        } else {
            setTextColor(Color.parseColor("#1BABFE"));
        }
    }

    /**
     * The typeface is re-created as well because createTypeface only considers the downloaded font
     * when isStringXml is false; passing "" keeps FONT_FILE unchanged.
     */
    public void setStringXml(boolean pointString) {
        this.isStringXml = pointString;
        setTextState();
        setTypeFace("");
    }

    private void setTextState() {
        // keepSpanned is true only after the Spanned setter and outside string mode; the stored
        // spans are then shown without rebuilding.
        boolean keepSpanned = isSpannedValue && !isStringXml;
        // When no valid checked value exists, the default is shown whether or not the view is
        // selected.
        if (keepSpanned ? ValidUtils.isValid(checkedSpText) : ValidUtils.isValid(checkedText)) {
            if (isStringXml)
                setText(isSelected() ? checkedText : defaultText);
            else {
                if (!keepSpanned) {
                    defaultSpText = getSpanned(defaultText);
                    checkedSpText = getSpanned(checkedText);
                }
                setText(isSelected() ? checkedSpText : defaultSpText);
            }
        } else {
            if (isStringXml)
                setText(defaultText);
            else {
                if (!keepSpanned)
                    defaultSpText = getSpanned(defaultText);
                setText(defaultSpText);
            }
        }
    }

    /**
     * Returns a glyph only for a valid string that starts with "&#" and exactly equals a CODE_LIST
     * entry. For example, "&#xe6c8;" renders only if listed, and a plain word such as "home"
     * always yields DEFAULT_ICON.
     */
    private Spanned getSpanned(String textStr) {
        if (ValidUtils.isValid(textStr) && textStr.startsWith("&#")) {
            for (String text : CODE_LIST) {
                if (TextUtils.equals(text, textStr)) {
                    return Html.fromHtml(textStr);
                }
            }
        }
        return DEFAULT_ICON;
    }

    /**
     * Forces spanned mode. On API 23 and later, TextPaint.hasGlyph with the icon typeface decides
     * whether the caller's span is kept.
     */
    public void setValue(Spanned value, Spanned check) {
        isStringXml = false;
        isSpannedValue = true;
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(createTypeface());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The default span is kept only if it is valid and the current typeface has a glyph
            // for it; otherwise DEFAULT_ICON is stored.
            if (ValidUtils.isValid(value) && textPaint.hasGlyph(value.toString()))
                defaultSpText = value;
            else
                defaultSpText = DEFAULT_ICON;

            if (ValidUtils.isValid(check) && !textPaint.hasGlyph(check.toString()))
                checkedSpText = check;
            else
                checkedSpText = DEFAULT_ICON;
        } else {
            // Below API 23 no glyph check is possible, so both spans are stored as passed.
            defaultSpText = value;
            checkedSpText = check;
        }
        setTextState();
    }

    /**
     * A valid path overwrites the static FONT_FILE, so instances created later also load that
     * asset.
     */
    private void setTypeFace(String fontFile) {
        if (ValidUtils.isValid(fontFile)) {
            FONT_FILE = fontFile;
        }
        setTypeface(createTypeface());
    }

    private Typeface createTypeface() {
        String staticFontFile = GlobalConstant.Common.ICON_FONTTYPEFACE_PATH + "/iconfont.ttf";
        // The downloaded font is used only outside string mode, when checkVersion passes and the
        // file exists on disk; every other case loads FONT_FILE from assets.
        if (!isStringXml && checkVersion() && FileUtils.isFileExist(new File(staticFontFile))) {
            return Typeface.createFromFile(staticFontFile);
        } else
            return Typeface.createFromAsset(context.getAssets(), FONT_FILE);
    }

    /**
     * Parses the stored "resource_font_json" into a FontResource. It returns true only when the
     * built-in version sorts before the downloaded one under String.compareTo, which compares
     * character by character: "2.0" against "2.1" gives true. An empty or unparsable value gives
     * false.
     */
    private boolean checkVersion() {
        boolean result = false;
        String str = sp.getString("resource_font_json", "");
        String standardFontFontVersion = GlobalConstant.LightApp.ICON_FONT_VERSION;
        if (ValidUtils.isValid(str)) {
            FontResource fontResource = JsonUtils.jsonToObject(str, FontResource.class);
            if (ValidUtils.isValid(fontResource) && ValidUtils.isValid(fontResource.getAppSkin())) {
                String resourceFontFontVersion = fontResource.getAppSkin().getResourceVersion();
                return standardFontFontVersion.compareTo(resourceFontFontVersion) < 0;
            }
        }
        return result;
    }
}
