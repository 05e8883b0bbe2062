/*
 * Draws a scrollable row of tabs tied to a ViewPager. setViewPager builds one TextView per page
 * from the adapter's titles and registers a page listener. That listener records the current page
 * and scroll fraction, scrolls the strip to keep that tab in view, and invalidates. onDraw then
 * slides the indicator between the current tab and the next by that fraction. Styling comes from
 * XML attributes, read once in the constructor. Until setViewPager runs there are no tabs, and
 * onDraw draws nothing.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A row of text tabs, one per page of a ViewPager: the indicator under the current tab follows the pager's scroll,
 * an underline runs along the bottom, dividers stand between the tabs, and a tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; the tab for page i is its child at index i.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private final int indicatorColor;
    private final int underlineColor;
    private final int dividerColor;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private final int scrollOffset;
    private final int tabBackground;
    private final boolean shouldExpand;
    private final boolean textAllCaps;

    private ViewPager pager;
    /**
     * Page at the pager's left edge, set by the listener and by setViewPager and read by onDraw.
     */
    private int currentPosition;
    /**
     * How far, from 0 to 1, the pager has moved from currentPosition toward the next page.
     */
    private float currentPositionOffset;
    /**
     * Last scroll position applied, so a repeated equal value skips scrollTo; it starts at 0,
     * matching an unscrolled view.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets tabs narrower than the strip stretch to its width, which shouldExpand
        // relies on; setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default,
        // so no indicator would be drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, 0xFF666666);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, 0x1A000000);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor, 0x1A000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, dp(4));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, dp(2));
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_dividerPadding, dp(12));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, dp(24));
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, dp(52));
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, false);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, true);
        // The TypedArray is given back here, so no attribute can be read after this line.
        a.recycle();

        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates: 4 dp at density 1.5 gives 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces whatever single listener the pager had before.
        pager.setOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Every page title must be non-null, or toString throws.
            addTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
        currentPosition = pager.getCurrentItem();
        // Scrolling needs the tabs' laid-out positions, so it waits for a layout pass; the
        // listener removes itself so later layouts don't jump back to this page.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(textAllCaps ? title.toUpperCase(Locale.getDefault()) : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // With the default of 0, the tab gets no background.
        tab.setBackgroundResource(tabBackground);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand, each tab gets width 0 and weight 1, so the strip is split equally;
        // otherwise each tab is as wide as its text plus padding, and the strip scrolls when the
        // tabs overflow.
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Scrolls so that the tab at the position, moved on by offset pixels, stands scrollOffset from the left. */
    private void scrollToChild(int position, int offset) {
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab with no offset scrolls to its own left edge, 0; any other target is placed
        // scrollOffset pixels right of the strip's edge so the tab before stays partly visible:
        // left 300, offset 50 and scrollOffset 78 px (52 dp at density 1.5) give 272.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();

        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Interpolates toward the next tab: with offset 0.25, current left 0 and next left 200,
        // the left edge is 0.25 * 200 + 0.75 * 0 = 50. The last tab has no next tab, so there the
        // indicator does not move.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is drawn first, so the underline, drawn next, covers the indicator's
        // bottom rows where they overlap.
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // Spans the container's width, which is the whole scrollable row, not only its visible
        // part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider after each tab except the last, inset dividerPadding from the top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the page at the left of the view, so during a drag from page 2 to
            // page 1 the position is 1 and the offset falls toward 0.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The offset in pixels is that fraction of the current tab's width, so the strip moves
            // in step with the pager.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, aligns the strip to the selected page with no fraction
                // left over.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
