/*
 * Draws a vertical index bar of an optional search icon, the letters A to Z and '#', and turns the
 * finger's position on it into a chosen entry. onDraw lays the entries out in equal slots and
 * highlights the index held in choose. dispatchTouchEvent maps each touch's y to a slot, updates
 * choose, tells the listener and shows the entry in the preview TextView given to setTextView.
 * Lifting or cancelling the touch clears the choice, the background and the preview. The first
 * slot is the search icon, which is drawn and previewed only after setIsShowSearch(true).
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

/**
 * 选择指定字母组的控件(带预览提示字母)
 *
 */
public class SideBar extends View {

  /**
   * 声明字母表
   */
  public String[] b = {"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  /**
   * 焦点所选中的字母组
   */
  private int choose = -1;

  /**
   * Shared by every slot in onDraw. Each pass sets colour, typeface and size afresh, and reset()
   * clears the bold flag left by the chosen slot.
   */
  private Paint paint = new Paint();

  /**
   * 显示预览字母
   */
  private TextView mTextDialog;

  /**
   * 选择按钮监听器
   */
  private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

  /**
   * False by default, so slot 0 stays blank and shows no preview until setIsShowSearch(true) is
   * called.
   */
  private boolean isShowSearch;

  /**
   * 按资源id加载图片
   */
  Html.ImageGetter imageGetter = new Html.ImageGetter() {
    @Override
    public Drawable getDrawable(String source) {
      // The source string must be a decimal resource id, or Integer.parseInt throws
      // NumberFormatException. Bounds are set to the drawable's intrinsic size because Html needs
      // them to lay out the image.
      int id = Integer.parseInt(source);
      Drawable drawable = getResources().getDrawable(id);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      return drawable;
    }
  };

  /**
   * Returns the live array, so a caller that edits it changes what onDraw and the touch mapping
   * use.
   */
  public String[] getLetter() {
    return b;
  }

  public SideBar(Context context) {
    super(context);
  }

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SideBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 设置预览字母
   *
   * @param textView
   */
  public void setTextView(TextView textView) {
    this.mTextDialog = textView;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int height = getHeight();
    int width = getWidth();
    // Each of the 28 slots gets an equal share of the height less 35 px. For example, a height of
    // 595 gives (595 - 35) / 28 = 20 px per slot, and integer division drops any remainder.
    int singleHeight = (height - 35) / getLetter().length;
    DisplayMetrics dm = new DisplayMetrics();


    for (int i = 0; i < getLetter().length; i++) {
      this.paint.setColor(this.getResources().getColor(R.color.base_text_color_grey));
      this.paint.setTypeface(Typeface.DEFAULT);
      this.paint.setAntiAlias(true);
      this.paint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_SP, 13));
      // 选中的状态
      if (i == this.choose) {
        this.paint.setColor(Color.parseColor("#4ABDCC"));
        this.paint.setFakeBoldText(true);
      }

      // x坐标等于中间-字符串宽度的一半.
      float xPos = width / 2 - this.paint.measureText(getLetter()[i]) / 2;
      float yPos = 0;
      // Letter baselines sit 11 px below the bottom of their slot. With 20 px slots, 'A' (i = 1)
      // lands at 20 + 20 + 11 = 51, while the search icon at i = 0 is centred on y = 20.
      if (i == 0) {
        yPos = singleHeight * i + singleHeight;
      } else {
        yPos = singleHeight * i + singleHeight + 11;
      }
      if (i == 0) {
        // When search is hidden, slot 0 still takes its space but nothing is drawn, so the letters
        // keep the same positions either way.
        if (!isShowSearch) {
          continue;
        }
        Bitmap bitmap = ((BitmapDrawable) this.getResources().getDrawable(R.mipmap.search_small_icon)).getBitmap();
        // Centres the icon horizontally and also vertically on the bottom edge of slot 0.
        canvas.drawBitmap(bitmap, (width / 2 - (bitmap.getWidth() / 2)), singleHeight * i + singleHeight - (bitmap.getHeight() / 2), paint);
      } else {
        canvas.drawText(getLetter()[i], xPos, yPos, this.paint);
      }
      this.paint.reset();// 重置画笔
    }

  }


  /**
   * Converts a size in the given TypedValue unit to pixels using the view's display metrics, or
   * the system metrics when there is no context. onDraw uses it for the 13 sp labels.
   */
  public float getRawSize(int unit, float size) {
    Context c = getContext();
    return TypedValue.applyDimension(unit, size,
            c == null ? Resources.getSystem().getDisplayMetrics() : c
                    .getResources().getDisplayMetrics());
  }

  /**
   * Scales uniformly by the smaller of the two ratios, so the result fits inside newWidth by
   * newHeight and keeps its aspect. For example, 200x100 into 50x50 uses min(0.25, 0.5) = 0.25,
   * which gives 50x25.
   */
  public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                 double newHeight) {
    // 获取这个图片的宽和高
    float width = bgimage.getWidth();
    float height = bgimage.getHeight();
    // 创建操作图片用的matrix对象
    Matrix matrix = new Matrix();
    // 计算宽高缩放率
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    // 缩放图片动作
    float scale = Math.min(scaleWidth, scaleHeight);
    matrix.postScale(scale, scale);
    return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    final int action = event.getAction();
    final float y = event.getY();// 点击y坐标
    final int oldChoose = choose;
    final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
    // Maps y over the whole view height. For example, y = 100 on a 560 px view gives (int)(100 /
    // 560 * 28) = 5, which is 'E'. A y past the bottom gives c >= 28, which the range check below
    // ignores.
    final int c = (int) (y / getHeight() * getLetter().length);// 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数.

    switch (action) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Up or cancel ends the gesture: the bar turns transparent, choose returns to -1 so no
        // slot is highlighted, and the preview hides.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        choose = -1;
        invalidate();
        if (mTextDialog != null) {
          mTextDialog.setVisibility(View.INVISIBLE);
        }
        break;

      default:
        setBackgroundResource(R.drawable.sidebar_background);
        // Acts only when the finger enters a different slot, so moves within one slot do nothing.
        if (oldChoose != c) {
          if (c >= 0 && c < getLetter().length) {
            if (listener != null) {
              // The listener is told before the preview check, so slot 0 reaches it as the empty
              // string even when search is hidden.
              listener.onTouchingLetterChanged(getLetter()[c]);
            }

            if (mTextDialog != null) {
              if (c == 0) {
                if (!isShowSearch) {
                  // This break leaves the whole switch. With search hidden, slot 0 never becomes
                  // choose and the highlight stays on the previous slot.
                  break;
                }
                mTextDialog.setText(R.string.common_search_btn_title);
                mTextDialog.setTextSize(30);
              } else {
                mTextDialog.setText(getLetter()[c]);
                mTextDialog.setTextSize(37);
              }
              mTextDialog.setVisibility(View.VISIBLE);
            }

            choose = c;
            invalidate();
          }
        }
        break;
    }
    // Always consumes the event, so this view keeps getting the moves and the final up of the
    // gesture.
    return true;
  }

  /**
   * 设置是否显示放大镜搜索
   *
   * @param isShowSearch
   */
  public void setIsShowSearch(boolean isShowSearch) {
    // Does not redraw by itself; the icon appears or vanishes on the next onDraw.
    this.isShowSearch = isShowSearch;
  }

  /**
   * 向外公开的方法
   *
   * @param onTouchingLetterChangedListener
   */
  public void setOnTouchingLetterChangedListener(
          OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
    this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
  }

  /** Told which entry of the bar the finger moved onto. */
  public interface OnTouchingLetterChangedListener {
    /**
     * letter is the b entry for the touched slot, which is the empty string for slot 0.
     */
    void onTouchingLetterChanged(String letter);
  }
}
