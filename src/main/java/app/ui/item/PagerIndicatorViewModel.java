/*
 * Epoxy model that builds a PagerIndicatorView in code and binds page count, current page,
 * centering, background color and view-all button state to it. f diffs against the previously
 * bound model and applies only changed properties, falling back to bindToView, which e also calls.
 * b runs after binding: it notifies the optional bound callback, rebuilds one tab per page in the
 * active tab layout from values the view stored, selects the current tab and attaches the view-all
 * listener. Because b reads numPages, curPage and the listener back from the view, the setters in
 * f or bindToView must run first. Listeners count in equals and hashCode only by whether they are
 * null.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.google.android.material.tabs.TabLayout;

import app.color.ColorResolver;
import app.page.PageEpoxyCallbacks;

public final class PagerIndicatorViewModel extends EpoxyModel implements GeneratedModel {
    public int numPages;
    public int curPage;
    public boolean centered;
    /**
     * A color resource id resolved through ColorResolver at bind time; null leaves the view's
     * background as it was.
     */
    public Integer backgroundColor;
    /**
     * Must be a PageEpoxyCallbacks, since b casts it before calling onBound; o does the same with
     * the unbound listener.
     */
    public OnModelBoundListener onModelBoundListener;
    public OnModelUnboundListener onModelUnboundListener;
    /**
     * Only Boolean.TRUE shows the button; null and FALSE both hide it.
     */
    public Boolean isViewAllVisible;
    /**
     * Compared only by null-ness in f, equals and hashCode.
     */
    public View.OnClickListener viewAllListener;

    @Override
    public final void f(EpoxyModel previouslyBoundModel, View view) {
        PagerIndicatorView pagerIndicatorView = (PagerIndicatorView) view;
        // Another model type gives no baseline, so every property is bound.
        if (!(previouslyBoundModel instanceof PagerIndicatorViewModel)) {
            bindToView(pagerIndicatorView);
            return;
        }

        // Only apply the properties that differ from the previously bound model
        PagerIndicatorViewModel that = (PagerIndicatorViewModel) previouslyBoundModel;
        if (this.numPages != that.numPages) {
            pagerIndicatorView.setNumPages(this.numPages);
        }

        // A null color skips the update, so the previous background stays.
        if (this.backgroundColor != null ? !this.backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
            Integer color = this.backgroundColor;
            if (color != null) {
                pagerIndicatorView.setBackgroundColor(ColorResolver.getColor(pagerIndicatorView.getContext(), color.intValue()));
            }
        }

        if (this.curPage != that.curPage) {
            // The stored page is what b later reads to select a tab.
            pagerIndicatorView.setCurPage(this.curPage);
            pagerIndicatorView.getActiveTabLayout().selectTab(pagerIndicatorView.tabLayout.getTabAt(this.curPage), true);
        }

        // Matches equals, which compares listeners only by null-ness.
        if ((this.viewAllListener == null) != (that.viewAllListener == null)) {
            pagerIndicatorView.setViewAllListener(this.viewAllListener);
        }

        if (this.centered != that.centered) {
            pagerIndicatorView.setCentered(this.centered);
            // Exactly one of the two tab layouts is visible: 8 is GONE, 0 is VISIBLE.
            pagerIndicatorView.tabLayout.setVisibility(this.centered ? 8 : 0);
            pagerIndicatorView.centeredTabLayout.setVisibility(this.centered ? 0 : 8);
        }

        if (this.isViewAllVisible != null ? !this.isViewAllVisible.equals(that.isViewAllVisible) : that.isViewAllVisible != null) {
            // Null counts as hidden here, just as in bindToView.
            pagerIndicatorView.viewAllButton.setVisibility(Boolean.TRUE.equals(this.isViewAllVisible) ? 0 : 8);
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        controller.addInternal(this);
        this.d(controller);
    }

    @Override
    public final void a(View view, int position) {
        this.p(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, View view) {
        PagerIndicatorView pagerIndicatorView = (PagerIndicatorView) view;
        OnModelBoundListener boundListener = this.onModelBoundListener;
        // The callback is optional; when present it runs before the tabs are rebuilt.
        if (boundListener != null) {
            ((PageEpoxyCallbacks) boundListener).onBound(this, pagerIndicatorView, position);
        }

        this.p(position, "The model was changed during the bind call.");

        // Rebuild one tab per page in the visible tab layout
        pagerIndicatorView.getActiveTabLayout().removeAllTabs();
        // Read back from the view, so it reflects numPages set during bind; with 0 the loop adds
        // no tabs.
        int pageCount = pagerIndicatorView.getNumPages();

        for (int page = 0; page < pageCount; ++page) {
            TabLayout activeTabs = pagerIndicatorView.getActiveTabLayout();
            activeTabs.addTab(pagerIndicatorView.getActiveTabLayout().newTab(), activeTabs.e.isEmpty());
        }

        // A curPage outside 0 to numPages-1 makes getTabAt return null.
        pagerIndicatorView.getActiveTabLayout().selectTab(pagerIndicatorView.getActiveTabLayout().getTabAt(pagerIndicatorView.getCurPage()), true);
        if (pagerIndicatorView.viewAllButton != null) {
            // Reattached on every bind from the view's stored listener; a null listener removes
            // any click handler.
            pagerIndicatorView.viewAllButton.setOnClickListener(pagerIndicatorView.getViewAllListener());
        }

    }

    @Override
    public final void e(View view) {
        this.bindToView((PagerIndicatorView) view);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Listeners are compared only by null-ness, so swapping one non-null listener for another
     * gives an equal model and no rebind.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PagerIndicatorViewModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            PagerIndicatorViewModel that = (PagerIndicatorViewModel)other;

            boolean thisIsNull;
            if (this.onModelBoundListener == null) {
                thisIsNull = true;
            } else {
                thisIsNull = false;
            }

            boolean thatIsNull;
            if (that.onModelBoundListener == null) {
                thatIsNull = true;
            } else {
                thatIsNull = false;
            }

            if (thisIsNull != thatIsNull) {
                return false;
            } else {
                if (this.onModelUnboundListener == null) {
                    thisIsNull = true;
                } else {
                    thisIsNull = false;
                }

                if (that.onModelUnboundListener == null) {
                    thatIsNull = true;
                } else {
                    thatIsNull = false;
                }

                if (thisIsNull != thatIsNull) {
                    return false;
                } else if (this.numPages != that.numPages) {
                    return false;
                } else if (this.curPage != that.curPage) {
                    return false;
                } else if (this.centered != that.centered) {
                    return false;
                } else {
                    if (this.backgroundColor != null) {
                        if (!this.backgroundColor.equals(that.backgroundColor)) {
                            return false;
                        }
                    } else if (that.backgroundColor != null) {
                        return false;
                    }

                    if (this.isViewAllVisible != null) {
                        if (!this.isViewAllVisible.equals(that.isViewAllVisible)) {
                            return false;
                        }
                    } else if (that.isViewAllVisible != null) {
                        return false;
                    }

                    if (this.viewAllListener == null) {
                        thisIsNull = true;
                    } else {
                        thisIsNull = false;
                    }

                    if (that.viewAllListener == null) {
                        thatIsNull = true;
                    } else {
                        thatIsNull = false;
                    }

                    return thisIsNull == thatIsNull;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = super.hashCode();
        int boundPart = (hash * 31 + (this.onModelBoundListener != null ? 1 : 0)) * 31;

        int result;
        if (this.onModelUnboundListener != null) {
            result = 1;
        } else {
            result = 0;
        }

        // 29791 is 31 cubed, combining three multiply-by-31 steps before numPages is added;
        // overflow wraps silently.
        hash = (((boundPart + result) * 29791 + this.numPages) * 31 + this.curPage) * 31;
        if (this.centered) {
            result = 1;
        } else {
            result = 0;
        }

        result = (hash + result) * 31;
        Integer color = this.backgroundColor;
        if (color != null) {
            result += color.hashCode();
        }

        result *= 31;
        Boolean viewAllVisible = this.isViewAllVisible;
        if (viewAllVisible != null) {
            result += viewAllVisible.hashCode();
        }

        // A listener contributes only 1 or 0, consistent with equals.
        return result * 31 + (this.viewAllListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "PagerIndicatorViewModel_{numPages_Int=" + numPages + ", curPage_Int=" + curPage + ", isCentered_Boolean=" + centered + ", backgroundColor_Integer=" + backgroundColor + ", isViewAllVisible_Boolean=" + isViewAllVisible + ", viewAllListener_OnClickListener=" + viewAllListener + "}" + super.toString();
    }

    @Override
    public final void o(View view) {
        PagerIndicatorView pagerIndicatorView = (PagerIndicatorView) view;
        OnModelUnboundListener unboundListener = this.onModelUnboundListener;
        if (unboundListener != null) {
            ((PageEpoxyCallbacks) unboundListener).onUnbound(this, pagerIndicatorView);
        }

        // Only the view's stored listener is cleared; the button's click handler is replaced at
        // the next b.
        pagerIndicatorView.setViewAllListener(null);
    }

    @Override
    public final int i(int totalSpanCount) {
        // Each indicator spans the full row.
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getViewType() {
        // Fixed view type, so the throwing getDefaultLayout is never needed.
        return 0;
    }


    @Override
    public final View g(RecyclerView parent) {
        PagerIndicatorView pagerIndicatorView = new PagerIndicatorView(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        pagerIndicatorView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return pagerIndicatorView;
    }

    /**
     * Full bind used for new views and for a previous model of another type; it sets every
     * property, unlike the diff in f.
     */
    public final void bindToView(PagerIndicatorView view) {
        view.setNumPages(this.numPages);
        if (this.backgroundColor != null) {
            Context context = view.getContext();
            int backgroundColor = this.backgroundColor.intValue();
            view.setBackgroundColor(ColorResolver.getColor(context, backgroundColor));
        }

        view.setCurPage(this.curPage);
        TabLayout activeTabs = view.getActiveTabLayout();
        TabLayout tabLayout = view.tabLayout;
        activeTabs.selectTab(tabLayout.getTabAt(this.curPage), true);
        view.setViewAllListener(this.viewAllListener);
        view.setCentered(this.centered);
        int visibility;
        if (this.centered) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        tabLayout.setVisibility(visibility);
        if (this.centered) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        view.centeredTabLayout.setVisibility(visibility);
        // Null and FALSE both resolve to GONE.
        if (Boolean.TRUE.equals(this.isViewAllVisible)) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        view.viewAllButton.setVisibility(visibility);
    }

}
