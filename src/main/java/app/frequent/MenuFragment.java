/*
 * Builds the LED menu screen from four rows: scroll speed, direction, shine and sparkle. Each row
 * shows the current value from the LedData held in the shared LED LiveData. For each row it builds
 * an option list, prefixes the current option with a check mark and writes the unmarked text into
 * the row's value TextView. It then attaches a MenuClickListener that shares that list, an IntRef
 * selection box and the TextView. The lists and boxes are shared, not copied, so whatever the
 * listener changes is still there on the next click.
 */
package app.frequent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.util.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import mobile.led.banner.display.R;

public final class MenuFragment
        extends Fragment
{
    /**
     * Option texts per row. After onCreateView, the entry at each row's current index carries the
     * two-character "√ " prefix.
     */
    public ArrayList menuDirectionTextList;
    public ArrayList menuScrollTextList;
    public ArrayList menuShineTextList;
    public ArrayList menuSparkleTextList;
    /**
     * Row containers found in the inflated layout, each holding its own value TextView.
     */
    public FrameLayout menuDirectionView;
    public FrameLayout menuScrollView;
    public FrameLayout menuShineView;
    public FrameLayout menuSparkleView;
    /**
     * Start indexes read from LedData and used directly as list positions. Direction and shine
     * must be 0 or 1 and sparkle 0 to 3, or get() throws IndexOutOfBoundsException.
     */
    public int directionIndex;
    public int shineIndex;
    public int sparkleIndex;

    public MenuFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_led_menu, container, false);
        Intrinsics.checkNotNull(root);
        View scrollItem = root.findViewById(R.id.scrollItemLayout);
        Intrinsics.checkNotNullExpressionValue(scrollItem, "findViewById(...)");
        this.menuScrollView = (FrameLayout) scrollItem;
        View directionItem = root.findViewById(R.id.directionItemLayout);
        Intrinsics.checkNotNullExpressionValue(directionItem, "findViewById(...)");
        this.menuDirectionView = (FrameLayout) directionItem;
        View shineItem = root.findViewById(R.id.shineItemLayout);
        Intrinsics.checkNotNullExpressionValue(shineItem, "findViewById(...)");
        this.menuShineView = (FrameLayout) shineItem;
        View sparkleItem = root.findViewById(R.id.sparkleItemLayout);
        Intrinsics.checkNotNullExpressionValue(sparkleItem, "findViewById(...)");
        this.menuSparkleView = (FrameLayout) sparkleItem;
        // The four speed steps in index order 0 to 3; the sparkle list reuses these same texts.
        ArrayList<String> scrollTexts = new ArrayList<String>();
        String speedZero = this.getString(R.string.menu_off);
        Intrinsics.checkNotNullExpressionValue(speedZero, "getString(...)");
        scrollTexts.add(speedZero);
        String speedSlow = this.getString(R.string.menu_speed_slow);
        Intrinsics.checkNotNullExpressionValue(speedSlow, "getString(...)");
        scrollTexts.add(speedSlow);
        String speedNormal = this.getString(R.string.menu_speed_normal);
        Intrinsics.checkNotNullExpressionValue(speedNormal, "getString(...)");
        scrollTexts.add(speedNormal);
        String speedFast = this.getString(R.string.menu_speed_fast);
        Intrinsics.checkNotNullExpressionValue(speedFast, "getString(...)");
        scrollTexts.add(speedFast);
        this.menuScrollTextList = scrollTexts;
        ArrayList<String> directionTexts = new ArrayList<String>();
        String directionLeft = this.getString(R.string.menu_direction_left);
        Intrinsics.checkNotNullExpressionValue(directionLeft, "getString(...)");
        directionTexts.add(directionLeft);
        String directionRight = this.getString(R.string.menu_direction_right);
        Intrinsics.checkNotNullExpressionValue(directionRight, "getString(...)");
        directionTexts.add(directionRight);
        this.menuDirectionTextList = directionTexts;
        // Two-step shine list: index 0 is off and index 1 is on.
        ArrayList<String> shineTexts = new ArrayList<String>();
        String shineZero = this.getString(R.string.menu_off);
        Intrinsics.checkNotNullExpressionValue(shineZero, "getString(...)");
        shineTexts.add(shineZero);
        String shineNormal = this.getString(R.string.menu_on);
        Intrinsics.checkNotNullExpressionValue(shineNormal, "getString(...)");
        shineTexts.add(shineNormal);
        this.menuShineTextList = shineTexts;
        ArrayList<String> speedList = this.menuScrollTextList;
        if (speedList != null) {
            // The sparkle list is a separate copy of the speed texts, taken before the scroll list
            // gets its check mark. It therefore starts unmarked, and marks placed in one list
            // never appear in the other.
            this.menuSparkleTextList = (ArrayList) CollectionsKt.toMutableList(speedList);
            Object data = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
            // Throws if the LiveData holds no LedData yet, so this screen needs the LED data
            // loaded before it is created.
            Intrinsics.checkNotNull(data);
            LedData ledData = (LedData) data;
            // Examples: 0.0 gives 0, 0.5 gives 1, 1.0 gives 2, and 1.5 or anything from 1.2 up
            // gives 3. These are the speeds PopMenuClickListener writes for indexes 0 to 3, so
            // reading them back lands on the same step.
            float speed = ledData.animationSpeed;
            // Map the stored speed onto the four menu steps
            int scrollIndex = (speed < 0.2f) ? 0 : (speed < 0.8f) ? 1 : (speed < 1.2f) ? 2 : 3;
            this.directionIndex = ledData.direction;
            // true becomes index 1 and false becomes index 0.
            this.shineIndex = ledData.shineEnable ? 1 : 0;
            // sparkleEnable is already an int and is used unchanged as the sparkle index.
            this.sparkleIndex = ledData.sparkleEnable;
            ArrayList<String> scrollList = this.menuScrollTextList;
            if (scrollList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuScrollTextList");
                throw null;
            }
            // The index lives in a mutable box so the listener can move the selection and later
            // clicks see the new value.
            Ref.IntRef scrollIdx = new Ref.IntRef();
            scrollIdx.element = scrollIndex;
            FrameLayout scrollFrame = this.menuScrollView;
            if (scrollFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuScrollView");
                throw null;
            }
            TextView scrollTv = scrollFrame.findViewById(R.id.menu_scroll_value);
            // The TextView gets the plain text before the prefix is added, so the row shows the
            // label without the check mark.
            scrollTv.setText(scrollList.get(scrollIdx.element));
            // The prefix is exactly two characters, matching the substring(2) that
            // PopMenuClickListener uses to strip such a mark.
            scrollList.set(scrollIdx.element, "√ " + scrollList.get(scrollIdx.element));
            FrameLayout frame = this.menuScrollView;
            if (frame != null) {
                // The scroll row passes mode 1, shine passes 3 and sparkle passes 2. The direction
                // row uses the three-argument constructor, which takes no mode.
                frame.setOnClickListener(new MenuClickListener(scrollList, scrollIdx, scrollTv, 1));
                ArrayList<String> directionList = this.menuDirectionTextList;
                if (directionList != null) {
                    Ref.IntRef directionIdx = new Ref.IntRef();
                    directionIdx.element = this.directionIndex;
                    FrameLayout dirFrame = this.menuDirectionView;
                    if (dirFrame != null) {
                        TextView dirTv = dirFrame.findViewById(R.id.menu_direction_value);
                        // The direction value comes straight from LedData.direction, with no
                        // mapping like the speed's.
                        dirTv.setText(directionList.get(directionIdx.element));
                        directionList.set(directionIdx.element, "√ " + directionList.get(directionIdx.element));
                        FrameLayout dirFrame2 = this.menuDirectionView;
                        if (dirFrame2 != null) {
                            dirFrame2.setOnClickListener(new MenuClickListener(dirTv, directionList, directionIdx));
                            ArrayList<String> shineList = this.menuShineTextList;
                            if (shineList != null) {
                                Ref.IntRef shineIdx = new Ref.IntRef();
                                shineIdx.element = this.shineIndex;
                                FrameLayout shineFrame = this.menuShineView;
                                if (shineFrame != null) {
                                    TextView shineTv = shineFrame.findViewById(R.id.menu_shine_value);
                                    shineTv.setText(shineList.get(shineIdx.element));
                                    shineList.set(shineIdx.element, "√ " + shineList.get(shineIdx.element));
                                    FrameLayout shineFrame2 = this.menuShineView;
                                    if (shineFrame2 != null) {
                                        shineFrame2.setOnClickListener(new MenuClickListener(shineList, shineIdx, shineTv, 3));
                                        ArrayList<String> sparkleList = this.menuSparkleTextList;
                                        if (sparkleList != null) {
                                            Ref.IntRef sparkleIdx = new Ref.IntRef();
                                            sparkleIdx.element = this.sparkleIndex;
                                            FrameLayout sparkleFrame = this.menuSparkleView;
                                            if (sparkleFrame != null) {
                                                TextView sparkleTv = sparkleFrame.findViewById(R.id.menu_sparkle_value);
                                                sparkleTv.setText(sparkleList.get(sparkleIdx.element));
                                                sparkleList.set(sparkleIdx.element, "√ " + sparkleList.get(sparkleIdx.element));
                                                FrameLayout sparkleFrame2 = this.menuSparkleView;
                                                if (sparkleFrame2 != null) {
                                                    sparkleFrame2.setOnClickListener(new MenuClickListener(sparkleList, sparkleIdx, sparkleTv, 2));
                                                    // Reached only after all four rows are wired; any
                                                    // earlier null ends in a throw.
                                                    return root;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("menuSparkleView");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("menuSparkleView");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("menuSparkleTextList");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("menuShineView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("menuShineView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("menuShineTextList");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("menuDirectionView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("menuDirectionView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("menuDirectionTextList");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("menuScrollView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("menuScrollTextList");
            throw null;
        }
    }

}
