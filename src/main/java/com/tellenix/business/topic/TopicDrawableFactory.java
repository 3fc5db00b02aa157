/*
 * Builds lettered option badges as drawables, plus matching text color lists, for views that
 * change their look with state. Each badge helper passes a letter index and three colors to the
 * shared BadgeBitmapFactory, which draws a circle or rounded-square bitmap. The result is wrapped
 * as a BitmapDrawable with the context's resources. The public state methods pair a default badge
 * with an active badge in a StateListDrawable, and the ColorStateList methods map the same states
 * to text colors. Every call draws fresh bitmaps, since nothing is cached here.
 */
package com.tellenix.business.topic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.tellenix.enumerate.Alphabet;

public class TopicDrawableFactory
{
    /**
     * Opaque ARGB colors; the leading 0xff is full alpha.
     */
    public static final int colorBlack = 0xff202020;
    public static final int colorBlue = 0xff297be8;
    public static final int colorWarm = 0xfff75266;
    public static final int colorCool = 0xff97c632;
    public static final int colorWhite = 0xffffffff;
    public static final int colorDeep = 0xff202123;
    public static final int colorLight = 0xff767676;

    /**
     * Framework attribute ids. A state set row matches when the view has every id listed in it.
     */
    public static final int stateFocused = android.R.attr.state_focused;
    public static final int stateSelected = android.R.attr.state_selected;
    public static final int statePressed = android.R.attr.state_pressed;
    public static final int stateChecked = android.R.attr.state_checked;

    /**
     * Order matters because selectors take the first row that matches. The empty default row has
     * to stay last, and color arrays passed with these rows must use the same five positions.
     */
    public static final int[][] stateSets = new int[][]{
            // Selected
            new int[]{stateSelected},
            // Checked
            new int[]{stateChecked},
            // Pressed
            new int[]{statePressed},
            // Focused
            new int[]{stateFocused},
            // Default
            new int[]{}
    };

    private Context context;
    /**
     * Created once per instance, so each bitmap drawn through it uses the pixel sizes computed
     * from the context given here.
     */
    private BadgeBitmapFactory factory;

    public TopicDrawableFactory(Context _context)
    {
        this.context = _context;
        if (factory == null)
            factory = new BadgeBitmapFactory(context);
    }

    /**
     * The index picks from Alphabet.values(). It must be between 0 and the number of letters
     * minus 1, or an ArrayIndexOutOfBoundsException is thrown. For example, 0 draws the first
     * constant's name.
     */
    private Drawable buildAlphabetDrawable(int index, int textColor, int fillColor, int strokeColor)
    {
        Bitmap bitmap = factory.createCircleBitmap(Alphabet.values()[index].name(), textColor, fillColor, strokeColor);
        // Wrapping with the context's resources lets the drawable take on the screen density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void recycleBitmap(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    /**
     * Same index rule as buildAlphabetDrawable, but the letter sits in a square with 2 px corners.
     */
    private Drawable buildRoundDrawable(int index, int textColor, int fillColor, int strokeColor)
    {
        Bitmap bitmap = factory.createRoundRectBitmap(Alphabet.values()[index].name(), textColor, fillColor, strokeColor);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The helpers fix the argument order as text, fill, stroke. This one is white text on a blue
     * fill with a blue outline.
     */
    private Drawable whiteCircle(int index)
    {
        return buildAlphabetDrawable(index, colorWhite, colorBlue, colorBlue);
    }

    /**
     * Blue text and outline on a white fill.
     */
    private Drawable greyCircle(int index)
    {
        return buildAlphabetDrawable(index, colorBlue, colorWhite, colorBlue);
    }

    /**
     * deepCircle and outlineCircle pass identical colors, so they draw the same badge.
     */
    private Drawable deepCircle(int index)
    {
        return buildAlphabetDrawable(index, colorBlue, colorDeep, colorBlue);
    }

    private Drawable darkCircle(int index)
    {
        // Black text and outline on a white fill.
        return buildAlphabetDrawable(index, colorBlack, colorWhite, colorBlack);
    }

    private Drawable outlineCircle(int index)
    {
        return buildAlphabetDrawable(index, colorBlue, colorDeep, colorBlue);
    }

    /**
     * The square helpers repeat the circle color sets. deepRound, outlineRound and outlineRoundAlt
     * all pass the same colors.
     */
    private Drawable greyRound(int index)
    {
        return buildRoundDrawable(index, colorBlue, colorWhite, colorBlue);
    }

    private Drawable deepRound(int index)
    {
        return buildRoundDrawable(index, colorBlue, colorDeep, colorBlue);
    }

    private Drawable darkRound(int index)
    {
        return buildRoundDrawable(index, colorBlack, colorWhite, colorBlack);
    }

    private Drawable outlineRound(int index)
    {
        return buildRoundDrawable(index, colorBlue, colorDeep, colorBlue);
    }

    private Drawable whiteRound(int index)
    {
        return buildRoundDrawable(index, colorWhite, colorBlue, colorBlue);
    }

    private Drawable outlineRoundAlt(int index)
    {
        return buildRoundDrawable(index, colorBlue, colorDeep, colorBlue);
    }


    /**
     * The five colors line up with stateSets: selected, checked, pressed, focused, default. Every
     * active state shows colorBlue, and the default is colorBlack.
     */
    public ColorStateList createTextColorsDark()
    {
        // Selected and pressed take state, while checked and focused take clicked. Both are
        // colorBlue here, so the split has no visible effect.
        int state = colorBlue;
        int clicked = colorBlue;
        int defaultColor = colorBlack;
        return new ColorStateList(
                stateSets,
                new int[]{
                        state,
                        clicked,
                        state,
                        clicked,
                        defaultColor
                }
        );
    }

    /**
     * Solid badge: a white letter on colorWarm, outlined in the same color so the edge blends into
     * the fill.
     */
    public Drawable createRedCircle(int index)
    {
        return buildAlphabetDrawable(index, colorWhite, colorWarm, colorWarm);
    }

    /**
     * Same state layout as createTextColorsDark, but the default color is colorLight.
     */
    public ColorStateList createTextColorsMuted()
    {
        int state = colorBlue;
        int clicked = colorBlue;
        int defaultColor = colorLight;
        return new ColorStateList(
                stateSets,
                new int[]{
                        state,
                        clicked,
                        state,
                        clicked,
                        defaultColor
                }
        );

    }

    /**
     * White letter on colorCool with a matching outline.
     */
    public Drawable createGreenCircle(int index)
    {
        return buildAlphabetDrawable(index, colorWhite, colorCool, colorCool);

    }

    /**
     * Same state layout, with colorCool for every active state and colorBlack for the default.
     */
    public ColorStateList createTextColorsGreen()
    {
        // Values are listed in stateSets order, so swapping a row there would swap the colors
        // here.
        int state = colorCool;
        int clicked = colorCool;
        int defaultColor = colorBlack;
        return new ColorStateList(
                stateSets,
                new int[]{
                        state,
                        clicked,
                        state,
                        clicked,
                        defaultColor
                }
        );
    }

    /**
     * Square counterpart of createGreenCircle.
     */
    public Drawable createGreenRound(int index)
    {
        return buildRoundDrawable(index, colorWhite, colorCool, colorCool);
    }

    /**
     * Square counterpart of createRedCircle.
     */
    public Drawable createRedRound(int index)
    {
        return buildRoundDrawable(index, colorWhite, colorWarm, colorWarm);
    }

    /**
     * StateListDrawable picks the first state set that matches. The empty set matches everything,
     * so it is added last as the unselected look. Focused, pressed, checked and selected all show
     * the white-on-blue circle.
     */
    public StateListDrawable createGreyCircleStates(int index)
    {
        Drawable greyCircle = greyCircle(index);
        Drawable whiteCircle = whiteCircle(index);
        // Both drawables are built before the list, so the four active rows share one instance
        // rather than each drawing its own bitmap.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteCircle);
        stateDrawable.addState(new int[]{statePressed}, whiteCircle);
        stateDrawable.addState(new int[]{stateChecked}, whiteCircle);
        stateDrawable.addState(new int[]{stateSelected}, whiteCircle);
        stateDrawable.addState(new int[]{}, greyCircle);
        return stateDrawable;
    }

    /**
     * The default look is the blue-on-deep circle.
     */
    public StateListDrawable createOutlineCircleStates(int index)
    {
        // The default drawable comes from deepCircle, which has the same colors as outlineCircle,
        // so this list looks like createDeepCircleStates.
        Drawable outlineCircle = deepCircle(index);
        Drawable whiteCircle = whiteCircle(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteCircle);
        stateDrawable.addState(new int[]{statePressed}, whiteCircle);
        stateDrawable.addState(new int[]{stateChecked}, whiteCircle);
        stateDrawable.addState(new int[]{stateSelected}, whiteCircle);
        stateDrawable.addState(new int[]{}, outlineCircle);
        return stateDrawable;
    }

    /**
     * The default look is the black-on-white circle.
     */
    public StateListDrawable createDarkCircleStates(int index)
    {
        Drawable darkCircle = darkCircle(index);
        Drawable whiteCircle = whiteCircle(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteCircle);
        stateDrawable.addState(new int[]{statePressed}, whiteCircle);
        stateDrawable.addState(new int[]{stateChecked}, whiteCircle);
        stateDrawable.addState(new int[]{stateSelected}, whiteCircle);
        stateDrawable.addState(new int[]{}, darkCircle);
        return stateDrawable;
    }

    public StateListDrawable createDeepCircleStates(int index)
    {
        // Uses outlineCircle for the default. Its colors equal deepCircle's, so this list looks
        // like createOutlineCircleStates.
        Drawable deepCircle = outlineCircle(index);
        Drawable whiteCircle = whiteCircle(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteCircle);
        stateDrawable.addState(new int[]{statePressed}, whiteCircle);
        stateDrawable.addState(new int[]{stateChecked}, whiteCircle);
        stateDrawable.addState(new int[]{stateSelected}, whiteCircle);
        stateDrawable.addState(new int[]{}, deepCircle);
        return stateDrawable;
    }

    /**
     * Square version of createGreyCircleStates: a white-on-blue square when active and a
     * blue-on-white square by default.
     */
    public StateListDrawable createGreyRoundStates(int index)
    {
        Drawable greyRound = greyRound(index);
        Drawable whiteRound = whiteRound(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteRound);
        stateDrawable.addState(new int[]{statePressed}, whiteRound);
        stateDrawable.addState(new int[]{stateChecked}, whiteRound);
        stateDrawable.addState(new int[]{stateSelected}, whiteRound);
        stateDrawable.addState(new int[]{}, greyRound);
        return stateDrawable;
    }

    /**
     * Active states show the white-on-blue square, and the default is the blue-on-deep square from
     * deepRound.
     */
    public StateListDrawable createDeepRoundStates(int index)
    {
        Drawable deepRound = deepRound(index);
        Drawable whiteRound = whiteRound(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteRound);
        stateDrawable.addState(new int[]{statePressed}, whiteRound);
        stateDrawable.addState(new int[]{stateChecked}, whiteRound);
        stateDrawable.addState(new int[]{stateSelected}, whiteRound);
        stateDrawable.addState(new int[]{}, deepRound);
        return stateDrawable;
    }

    /**
     * Here every active state uses outlineRoundAlt, the blue-on-deep square, rather than
     * whiteRound.
     */
    public StateListDrawable createDarkRoundStates(int index)
    {
        // darkRound gives the black-on-white default square.
        Drawable darkRound = darkRound(index);
        Drawable outlineRound = outlineRoundAlt(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, outlineRound);
        stateDrawable.addState(new int[]{statePressed}, outlineRound);
        stateDrawable.addState(new int[]{stateChecked}, outlineRound);
        stateDrawable.addState(new int[]{stateSelected}, outlineRound);
        stateDrawable.addState(new int[]{}, darkRound);
        return stateDrawable;
    }

    /**
     * The default look is the blue-on-deep square.
     */
    public StateListDrawable createOrangeRoundStates(int index)
    {
        // The default drawable from outlineRound matches the active look of createDarkRoundStates.
        Drawable outlineRound = outlineRound(index);
        Drawable whiteRound = whiteRound(index);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateFocused}, whiteRound);
        stateDrawable.addState(new int[]{statePressed}, whiteRound);
        stateDrawable.addState(new int[]{stateChecked}, whiteRound);
        stateDrawable.addState(new int[]{stateSelected}, whiteRound);
        stateDrawable.addState(new int[]{}, outlineRound);
        return stateDrawable;
    }
}
