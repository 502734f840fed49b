/*
 * Turns an Android layout resource id and an already inflated view into the data binding object
 * for that layout. A static SparseIntArray first converts each R.layout id into a dense code from
 * 1 to 98. getDataBinder sends codes 1 to 50 to the static bindLayout helper and handles codes 51
 * to 98 in its own inline switch. Each branch checks that the root's tag names the expected
 * layout, then builds the binding. Some branches hand the view to a two-argument constructor.
 * Others gather child views with ViewDataBinding.mapBindings, mark the binding fully dirty, clear
 * layout tags, attach it to the root and invalidate it. The remaining overrides answer lookups by
 * delegating to LayoutFileMap, DataBindingKeys and the base adapters mapper.
 */
package com.ao.minevel;

import app.util.Helpers;

import app.databinding.ClickLayerBindingImpl2;
import app.databinding.ClickLayerBinding;
import app.databinding.PagerScreenBinding;
import app.databinding.TwoPanelLayoutBinding;
import app.databinding.ClickViewLayerBinding;
import app.databinding.LogDetailContentBinding;
import app.databinding.OverviewBinding;
import app.databinding.LogDetailBinding3;
import app.databinding.LogbookDetailBinding;
import app.databinding.ViewPagerTabBinding;
import app.databinding.ReNewMainBinding;
import app.databinding.RetouchResultBinding2;
import app.databinding.RouteBinding;
import app.databinding.ClickLayerBindingImpl;
import app.databinding.SettingsScreenBinding;
import app.databinding.SettingsRowBinding;
import app.databinding.ConstraintRootBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.FormLayoutBinding;
import app.databinding.LoadingButtonBinding;
import app.databinding.RecyclerListBinding2;
import app.databinding.PanelBindingImpl;
import app.databinding.OptionsBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.HeaderBindingImpl;
import app.databinding.FooterBindingImpl;
import app.databinding.LogDetailBinding;
import app.databinding.BookmarkLogsBinding;
import app.databinding.ToolbarScreenBinding;
import app.databinding.FourRowListBinding;
import app.databinding.DateLogsBinding;
import app.databinding.DiveSiteBinding;
import app.databinding.DiveMainBinding;
import app.databinding.DivePreviewBinding;
import app.databinding.CaptionBinding;
import app.databinding.StatusBinding;
import app.databinding.TouchableLayoutBinding;
import app.databinding.AnimationViewBinding2;
import app.databinding.DiveStatusBinding;
import app.databinding.ListBinding;
import app.databinding.StatusOverlayBinding;
import app.databinding.ScubaDivingFragmentBinding;
import app.databinding.DiveTypeFilterBindingImpl;
import app.databinding.ToolbarButtonsBindingImpl;
import app.databinding.ButtonLayoutBinding;
import app.databinding.ListLayoutBinding;
import app.databinding.ExpandableDetailBinding;
import app.databinding.ButtonDetailBinding;
import app.databinding.FragmentRecentLogsBinding;
import app.databinding.LoadingBindingImpl;
import app.databinding.MediaPickerBinding;
import app.databinding.InputBindingImpl;
import app.databinding.CameraPreviewBinding;
import app.databinding.MediaItemBinding2;
import app.databinding.PhotoPickerBinding;
import app.databinding.PercentMeterBinding;
import app.databinding.ContentPanelBinding;
import app.databinding.WebViewBinding2;
import app.databinding.ButtonPanelBinding2;
import app.databinding.DiveStatsBinding;
import app.databinding.ScubaDiveMainBinding;
import app.databinding.DiveMainScubaBinding;
import app.databinding.ContactSelectBinding;
import app.databinding.DiveConditionBinding;
import app.databinding.DiveSettingsBinding;
import app.databinding.UnitsDetailBindingImpl;
import app.databinding.CameraSettingsBinding;
import app.databinding.RecyclerFragmentBinding;
import app.databinding.CircleItemBinding;
import app.databinding.ImageGridBindingImpl;
import app.databinding.ContainerLayoutBinding;
import app.databinding.DivingDetailBinding;
import app.databinding.DivingRecordBinding;
import app.databinding.MediaItemBinding;
import app.databinding.ItemDiveTypeBinding;
import app.databinding.FilterTabsBinding;
import app.databinding.LogItemBinding;
import app.databinding.ItemBindingImpl;
import app.databinding.PercentProgressBinding;
import app.databinding.HeaderItemScreenBinding;
import app.databinding.LogbookItemBinding;
import app.databinding.MediaImageBinding;
import app.databinding.MediaItemBinding3;
import app.databinding.SwipeLineLayoutBinding;
import app.databinding.SimpleLayoutBinding;
import app.databinding.VisibilityBinding;
import app.databinding.LogMediaItemBinding;
import app.databinding.LogbookItemBinding2;
import app.databinding.OnboardingBinding;
import app.databinding.TitleImageBinding;
import app.databinding.SelectableStatusBinding;
import app.databinding.StatsBinding;
import app.databinding.PlaceholderBindingImpl;
import app.databinding.LogbookMapItemBinding;
import app.databinding.IconTextItemBinding;
import app.databinding.ImageShareBinding;
import app.databinding.StatusLayoutBinding;
import app.databinding.LogbookEditBinding;

import app.bindings.DataBindingKeys;
import app.bindings.LayoutFileMap;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ao.minevel.customAnimationBtn.ExpandableLayout;
import com.ao.minevel.customAnimationBtn.MyLoadingButton;
import com.ao.minevel.customAnimationBtn.VideoPlayer;
import com.ao.minevel.ui.custom.LikeIconView;
import com.ao.minevel.ui.custom.WidFixImgItemView;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView;
import com.ao.minevel.ui.feature.logbook.logdetail.SwipeLineUpdateAnimationView;
import com.ao.minevel.ui.feature.onDiving.scubaDiving.customView.AnimationView;
import com.ao.minevel.ui.preClass.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper. The library calls it with a layout
 * resource id to get the ViewDataBinding for an inflated view. Unknown layout ids produce null
 * rather than an exception, so a caller that merges several mappers can move on to the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lookup from R.layout resource id to the code used by the switches in this class. Codes run
   * from 1 to 98 with no gaps and follow the alphabetical order of the layout names: activity_call
   * is 1 and toolbar_log_detail is 98. A missing key reads as 0 through SparseIntArray.get, which
   * getDataBinder treats as an unknown layout. Each value stored here must have a matching case
   * label, or that layout falls through to null.
   */
  public static final SparseIntArray layoutCodeById;
  static {
    // The initial capacity of 98 equals the number of put calls below, so the array holds every
    // entry without growing. Insertion order does not matter, because SparseIntArray keeps its
    // keys sorted and finds them by binary search.
    layoutCodeById = new SparseIntArray(98);
    // Worked example: getDataBinder given R.layout.activity_call reads code 1. (1 - 1) / 50 is 0,
    // so bucket 0 applies and case 1 of bindLayout builds a ClickLayerBindingImpl2.
    layoutCodeById.put(R.layout.activity_call, 1);
    layoutCodeById.put(R.layout.activity_diving, 2);
    layoutCodeById.put(R.layout.activity_first_setting, 3);
    layoutCodeById.put(R.layout.activity_fragment, 4);
    layoutCodeById.put(R.layout.activity_free_dive_diving, 5);
    layoutCodeById.put(R.layout.activity_free_log_detail, 6);
    layoutCodeById.put(R.layout.activity_log_book_detail_medea, 7);
    layoutCodeById.put(R.layout.activity_log_detail, 8);
    layoutCodeById.put(R.layout.activity_log_media_detail, 9);
    layoutCodeById.put(R.layout.activity_new_main, 10);
    layoutCodeById.put(R.layout.activity_re_new_main, 11);
    layoutCodeById.put(R.layout.activity_retouch_result, 12);
    layoutCodeById.put(R.layout.activity_route, 13);
    layoutCodeById.put(R.layout.activity_snorkel_diving, 14);
    layoutCodeById.put(R.layout.activity_sync_consent, 15);
    layoutCodeById.put(R.layout.activity_sync_start, 16);
    layoutCodeById.put(R.layout.base_loading, 17);
    layoutCodeById.put(R.layout.bottom_drawer_fragment, 18);
    layoutCodeById.put(R.layout.common_black_dialog_layout, 19);
    layoutCodeById.put(R.layout.common_dialog_layout, 20);
    layoutCodeById.put(R.layout.common_list_dialog_layout, 21);
    layoutCodeById.put(R.layout.common_login_dialog_layout, 22);
    layoutCodeById.put(R.layout.common_login_terms_of_use_layout, 23);
    layoutCodeById.put(R.layout.diving_end_guide_fragment, 24);
    layoutCodeById.put(R.layout.eco_guide_fragment, 25);
    layoutCodeById.put(R.layout.enter_com_counter_fragment, 26);
    layoutCodeById.put(R.layout.fdtimer_fragment, 27);
    layoutCodeById.put(R.layout.fragment_bookmark_logs, 28);
    layoutCodeById.put(R.layout.fragment_cloud_setting, 29);
    layoutCodeById.put(R.layout.fragment_customer, 30);
    layoutCodeById.put(R.layout.fragment_date_logs, 31);
    layoutCodeById.put(R.layout.fragment_depth_warning, 32);
    layoutCodeById.put(R.layout.fragment_dive_com_main, 33);
    layoutCodeById.put(R.layout.fragment_diving_preview, 34);
    layoutCodeById.put(R.layout.fragment_diving_test, 35);
    layoutCodeById.put(R.layout.fragment_finish_diving, 36);
    layoutCodeById.put(R.layout.fragment_finish_diving_v2, 37);
    layoutCodeById.put(R.layout.fragment_focus, 38);
    layoutCodeById.put(R.layout.fragment_freedive_info, 39);
    layoutCodeById.put(R.layout.fragment_housing_select, 40);
    layoutCodeById.put(R.layout.fragment_layer_compass, 41);
    layoutCodeById.put(R.layout.fragment_layer_info, 42);
    layoutCodeById.put(R.layout.fragment_logbook_main, 43);
    layoutCodeById.put(R.layout.fragment_mini_have, 44);
    layoutCodeById.put(R.layout.fragment_mini_help, 45);
    layoutCodeById.put(R.layout.fragment_mini_select, 46);
    layoutCodeById.put(R.layout.fragment_my_page, 47);
    layoutCodeById.put(R.layout.fragment_permissions, 48);
    // Code 49 still falls in bucket 0, since (49 - 1) / 50 is 0. fragment_recent_logs is therefore
    // handled by bindLayout, like every code up to 50.
    layoutCodeById.put(R.layout.fragment_recent_logs, 49);
    layoutCodeById.put(R.layout.fragment_request_call, 50);
    // Code 51 is the first code past the bindLayout range. (51 - 1) / 50 equals 1, so
    // fragment_retouch is served by the inline switch in getDataBinder instead of bindLayout.
    layoutCodeById.put(R.layout.fragment_retouch, 51);
    layoutCodeById.put(R.layout.fragment_serial, 52);
    layoutCodeById.put(R.layout.fragment_serial_scan, 53);
    layoutCodeById.put(R.layout.fragment_snorkle_diving_gallery, 54);
    layoutCodeById.put(R.layout.fragment_snorkle_floating_btn, 55);
    layoutCodeById.put(R.layout.fragment_snorkle_info, 56);
    layoutCodeById.put(R.layout.fragment_terms, 57);
    layoutCodeById.put(R.layout.fragment_web_view, 58);
    layoutCodeById.put(R.layout.housing_list_item, 59);
    layoutCodeById.put(R.layout.include_dive_com_main_diving_record, 60);
    layoutCodeById.put(R.layout.include_dive_com_main_free, 61);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba, 62);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_call, 63);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_condition, 64);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_diving_setting, 65);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_ean, 66);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_high_res, 67);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_housing, 68);
    layoutCodeById.put(R.layout.include_dive_com_main_scuba_noflying, 69);
    layoutCodeById.put(R.layout.include_diving_preview_modeicon, 70);
    layoutCodeById.put(R.layout.include_diving_preview_none_snorkle, 71);
    layoutCodeById.put(R.layout.include_diving_preview_snorkle, 72);
    layoutCodeById.put(R.layout.include_diving_recordlayer, 73);
    layoutCodeById.put(R.layout.include_log_detail_share_btm_popup, 74);
    layoutCodeById.put(R.layout.include_main_divetype_spinner, 75);
    layoutCodeById.put(R.layout.include_main_logbookfilter_type_spinner, 76);
    layoutCodeById.put(R.layout.item_bookmark_log, 77);
    layoutCodeById.put(R.layout.item_common_list, 78);
    layoutCodeById.put(R.layout.item_condition_icon, 79);
    layoutCodeById.put(R.layout.item_date_log_in_day, 80);
    layoutCodeById.put(R.layout.item_date_log_one_log, 81);
    layoutCodeById.put(R.layout.item_diving_snorkle_gallery_photo, 82);
    layoutCodeById.put(R.layout.item_log_share_media, 83);
    layoutCodeById.put(R.layout.item_logdetail_media, 84);
    layoutCodeById.put(R.layout.item_media_share_grph, 85);
    layoutCodeById.put(R.layout.item_one_log_in_day_group, 86);
    layoutCodeById.put(R.layout.item_recent_log_in_day, 87);
    layoutCodeById.put(R.layout.item_recent_log_one_log, 88);
    layoutCodeById.put(R.layout.layer_menu_fragment, 89);
    layoutCodeById.put(R.layout.layout_common_tab, 90);
    layoutCodeById.put(R.layout.layout_re_new_main_tab, 91);
    layoutCodeById.put(R.layout.list_item_stopwatch_lap, 92);
    layoutCodeById.put(R.layout.log_book_map_fragment, 93);
    layoutCodeById.put(R.layout.logbookmap_list_item, 94);
    layoutCodeById.put(R.layout.map_marker_logbook, 95);
    layoutCodeById.put(R.layout.popup_share_image, 96);
    layoutCodeById.put(R.layout.stop_watch_fragment, 97);
    // Highest code in the table. (98 - 1) / 50 is 1, so it still lands in the inline switch. A
    // code of 101 or more would give bucket 2, which has no case, and getDataBinder would return
    // null for it.
    layoutCodeById.put(R.layout.toolbar_log_detail, 98);
  }
  /**
   * Builds the binding for codes 1 to 50. intId must be a code taken from layoutCodeById, not an
   * R.layout id. tag is the root view's tag. A tag that does not name the layout expected for the
   * code throws IllegalArgumentException. A null tag fails the equals test the same way and gets
   * that exception too. A code outside 1 to 50 matches no case and returns null. The method is
   * public and static, so it can be called without going through getDataBinder. In that case the
   * RuntimeException for a missing tag is not raised first.
   */
  public static ViewDataBinding bindLayout(DataBindingComponent bindingComponent, View view,
      int intId, Object tag) {
    // Every case takes one of two shapes. In the first, a matching tag leads straight to a binding
    // constructor taking the view and the component. In the second, views are gathered with
    // mapBindings, the binding is built from some of them, and the remaining setup steps follow
    // here.
    switch (intId) {
      case 1: {
        // The expected tag is "layout/" plus the layout name plus "_0", so only that exact variant
        // is accepted. Calling equals on the literal is null-safe: a view whose tag is absent or
        // names another layout skips the return and reaches the throw.
        if ("layout/activity_call_0".equals(tag)) {
          // Only the root view and the component are passed. Finding child views and setting dirty
          // flags are left to the binding class itself. The same holds for every case that returns
          // straight from a two-argument constructor.
          return new ClickLayerBindingImpl2(view, bindingComponent);
        }
        // Reached only when the tag does not match. The received tag and a fixed text naming
        // activity_call go to Helpers.concat to build the message, so the tag that was actually
        // present shows up in the error.
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_call is invalid. Received: "));
      }
      case 2: {
        if ("layout/activity_diving_0".equals(tag)) {
          // activity_diving and activity_snorkel_diving (code 14) use two different classes,
          // ClickLayerBinding and ClickLayerBindingImpl. Class names in this file do not follow
          // layout names, so find the class by its case before changing a layout.
          return new ClickLayerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_diving is invalid. Received: "));
      }
      case 3: {
        if ("layout/activity_first_setting_0".equals(tag)) {
          // mapBindings walks the tree under view and fills an array of 5 slots. The root, whose
          // tag ends in _0, goes to slot 0. A child with a binding tag goes to the slot its tag
          // gives. A child whose id appears in PagerScreenBinding.sViewsWithIds goes to the slot
          // that table maps the id to. The null argument means no included layouts are bound. Any
          // slot no view fills stays null.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, PagerScreenBinding.sViewsWithIds);
          // Each cast below asserts the widget type the layout must have in that slot. If the
          // layout changes the widget, this line fails with ClassCastException. An empty slot
          // passes the cast as null and only causes trouble if a later call uses it.
          RelativeLayout _root = ((RelativeLayout) bindings[0]);
          ImageView backIv = ((ImageView) bindings[2]);
          RelativeLayout backLayout = ((RelativeLayout) bindings[1]);
          TextView tvTitle = ((TextView) bindings[3]);
          NonSwipeableViewPager vpSettings = ((NonSwipeableViewPager) bindings[4]);
          // The root, back icon, title and pager are passed in that order, which must match the
          // constructor's parameter list. backLayout from slot 1 is read and type-checked but not
          // handed over.
          PagerScreenBinding pagerScreenBinding = new PagerScreenBinding(bindingComponent, view, _root, backIv, tvTitle, vpSettings);
          // Writing -1 sets every bit of the dirty flags. Every binding expression therefore
          // counts as changed on the first evaluation, and no view keeps a stale default.
          pagerScreenBinding.mDirtyFlags = -1;
          // Clears the plain tag on the slot-0 root, which held the layout marker matched above.
          // setRootTag on the next line stores the binding under the library's own keyed tag, so
          // the two do not interfere.
          _root.setTag(null);
          // Records this binding on the root view. Later lookups for the view, such as
          // DataBindingUtil.getBinding, then return this instance instead of building a new one.
          pagerScreenBinding.setRootTag(view);
          // invalidateAll is the library call that marks every expression for re-evaluation and
          // requests a rebind. It comes after the flags and tags are set, so the first evaluation
          // sees the finished setup.
          pagerScreenBinding.invalidateAll();
          return pagerScreenBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_first_setting is invalid. Received: "));
      }
      case 4: {
        if ("layout/activity_fragment_0".equals(tag)) {
          // Same 5-slot walk as code 3, but driven by TwoPanelLayoutBinding's id table. Views with
          // the same names as in code 3 can therefore sit in different slots.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, TwoPanelLayoutBinding.sViewsWithIds);
          // The FrameLayout named _root comes from slot 4. The slot-0 view, where mapBindings puts
          // the root, is the RelativeLayout named contentPanel below. That slot-0 view is the one
          // whose tag is cleared.
          FrameLayout _root = ((FrameLayout) bindings[4]);
          ImageView backIv = ((ImageView) bindings[2]);
          RelativeLayout backLayout = ((RelativeLayout) bindings[1]);
          RelativeLayout contentPanel = ((RelativeLayout) bindings[0]);
          TextView tvTitle = ((TextView) bindings[3]);
          // Back icon, back layout, content panel and title go to the constructor. The slot-4
          // FrameLayout is only type-checked by its cast.
          TwoPanelLayoutBinding twoPanelLayoutBinding = new TwoPanelLayoutBinding(bindingComponent, view, backIv, backLayout, contentPanel, tvTitle);
          twoPanelLayoutBinding.mDirtyFlags = -1;
          // The tag is cleared on contentPanel because it occupies slot 0, the place mapBindings
          // reserves for the root tagged "layout/activity_fragment_0".
          contentPanel.setTag(null);
          twoPanelLayoutBinding.setRootTag(view);
          twoPanelLayoutBinding.invalidateAll();
          return twoPanelLayoutBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_fragment is invalid. Received: "));
      }
      case 5: {
        if ("layout/activity_free_dive_diving_0".equals(tag)) {
          // Like activity_call, this layout hands the view straight to its binding class,
          // ClickViewLayerBinding. That class's constructor does all the setup this method
          // performs inline for the mapBindings cases.
          return new ClickViewLayerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_free_dive_diving is invalid. Received: "));
      }
      case 6: {
        if ("layout/activity_free_log_detail_0".equals(tag)) {
          return new LogDetailContentBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_free_log_detail is invalid. Received: "));
      }
      case 7: {
        if ("layout/activity_log_book_detail_medea_0".equals(tag)) {
          return new OverviewBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_log_book_detail_medea is invalid. Received: "));
      }
      case 8: {
        if ("layout/activity_log_detail_0".equals(tag)) {
          // activity_log_detail maps to LogDetailBinding3. fdtimer_fragment at code 27 maps to
          // LogDetailBinding, a different class, so similar class names do not mean shared
          // layouts.
          return new LogDetailBinding3(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_log_detail is invalid. Received: "));
      }
      case 9: {
        if ("layout/activity_log_media_detail_0".equals(tag)) {
          return new LogbookDetailBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_log_media_detail is invalid. Received: "));
      }
      case 10: {
        if ("layout/activity_new_main_0".equals(tag)) {
          return new ViewPagerTabBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_new_main is invalid. Received: "));
      }
      case 11: {
        if ("layout/activity_re_new_main_0".equals(tag)) {
          return new ReNewMainBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_re_new_main is invalid. Received: "));
      }
      case 12: {
        if ("layout/activity_retouch_result_0".equals(tag)) {
          return new RetouchResultBinding2(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_retouch_result is invalid. Received: "));
      }
      case 13: {
        if ("layout/activity_route_0".equals(tag)) {
          return new RouteBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_route is invalid. Received: "));
      }
      case 14: {
        if ("layout/activity_snorkel_diving_0".equals(tag)) {
          return new ClickLayerBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_snorkel_diving is invalid. Received: "));
      }
      case 15: {
        if ("layout/activity_sync_consent_0".equals(tag)) {
          return new SettingsScreenBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_sync_consent is invalid. Received: "));
      }
      case 16: {
        if ("layout/activity_sync_start_0".equals(tag)) {
          return new SettingsRowBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for activity_sync_start is invalid. Received: "));
      }
      case 17: {
        if ("layout/base_loading_0".equals(tag)) {
          // Only 2 slots: the ConstraintLayout root in slot 0 and a ContentLoadingProgressBar in
          // slot 1. The progress bar is read to check its type, but only the root reaches
          // ConstraintRootBinding.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ConstraintRootBinding.sViewsWithIds);
          ConstraintLayout allContainer = ((ConstraintLayout) bindings[0]);
          ContentLoadingProgressBar progressBar = ((ContentLoadingProgressBar) bindings[1]);
          ConstraintRootBinding constraintRootBinding = new ConstraintRootBinding(bindingComponent, view, allContainer);
          constraintRootBinding.mDirtyFlags = -1;
          allContainer.setTag(null);
          constraintRootBinding.setRootTag(view);
          constraintRootBinding.invalidateAll();
          return constraintRootBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for base_loading is invalid. Received: "));
      }
      case 18: {
        if ("layout/bottom_drawer_fragment_0".equals(tag)) {
          // The id table here is a field named sViewIds rather than sViewsWithIds, and slot 0
          // holds a CoordinatorLayout. The list, title bar and root are handed over. The close
          // icon from slot 2 is only type-checked.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, ListScreenBindingImpl.sViewIds);
          ImageView ivClose = ((ImageView) bindings[2]);
          RecyclerView rvContent = ((RecyclerView) bindings[3]);
          RelativeLayout rlTitle = ((RelativeLayout) bindings[1]);
          CoordinatorLayout rootView = ((CoordinatorLayout) bindings[0]);
          ListScreenBindingImpl listScreenBindingImpl = new ListScreenBindingImpl(bindingComponent, view, rvContent, rlTitle, rootView);
          listScreenBindingImpl.mDirtyFlags = -1;
          rootView.setTag(null);
          listScreenBindingImpl.setRootTag(view);
          listScreenBindingImpl.invalidateAll();
          return listScreenBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for bottom_drawer_fragment is invalid. Received: "));
      }
      case 19: {
        if ("layout/common_black_dialog_layout_0".equals(tag)) {
          // common_black_dialog_layout is handed whole to FormLayoutBinding. The mapBindings-based
          // common_dialog_layout right after it builds LoadingButtonBinding inline.
          return new FormLayoutBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for common_black_dialog_layout is invalid. Received: "));
      }
      case 20: {
        if ("layout/common_dialog_layout_0".equals(tag)) {
          // 13 slots: the dialog root in slot 0 and twelve children in slots 1 to 12. The root is
          // not kept in a local. Its tag is cleared through a fresh cast of slot 0 after the
          // binding is built.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 13, null, LoadingButtonBinding.sViewsWithIds);
          EditText etInput = ((EditText) bindings[6]);
          ImageView ivClose = ((ImageView) bindings[5]);
          ImageView ivDelete = ((ImageView) bindings[4]);
          LinearLayout llBtnParent = ((LinearLayout) bindings[3]);
          RelativeLayout rlCustomInfo = ((RelativeLayout) bindings[11]);
          MyLoadingButton startTimeBtn = ((MyLoadingButton) bindings[9]);
          TextView tvSubTitle = ((TextView) bindings[12]);
          TextView txInfo = ((TextView) bindings[10]);
          TextView txInfo1 = ((TextView) bindings[2]);
          TextView txtNo = ((TextView) bindings[8]);
          TextView txtOption = ((TextView) bindings[1]);
          TextView txtTitle = ((TextView) bindings[7]);
          // Five views are passed: close icon, loading button, then three TextViews in a row
          // (txInfo, txtNo, txtOption). Swapping those three would still compile, so keep their
          // order aligned with LoadingButtonBinding's parameters by hand.
          LoadingButtonBinding loadingButtonBinding = new LoadingButtonBinding(bindingComponent, view, ivClose, startTimeBtn, txInfo, txtNo, txtOption);
          loadingButtonBinding.mDirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          loadingButtonBinding.setRootTag(view);
          loadingButtonBinding.invalidateAll();
          return loadingButtonBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for common_dialog_layout is invalid. Received: "));
      }
      case 21: {
        if ("layout/common_list_dialog_layout_0".equals(tag)) {
          // 11 slots. Only the RecyclerView from slot 4 and the root from slot 0 go into
          // RecyclerListBinding2. The root is both passed to the constructor and has its tag
          // cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, RecyclerListBinding2.sViewsWithIds);
          LinearLayout btnParent = ((LinearLayout) bindings[3]);
          RecyclerView rvItems = ((RecyclerView) bindings[4]);
          RelativeLayout rlCustomInfo = ((RelativeLayout) bindings[9]);
          RelativeLayout rlInput = ((RelativeLayout) bindings[7]);
          RelativeLayout root = ((RelativeLayout) bindings[0]);
          TextView tvSubTitle = ((TextView) bindings[10]);
          TextView txInfo = ((TextView) bindings[8]);
          TextView txInfo1 = ((TextView) bindings[2]);
          TextView txtNo = ((TextView) bindings[6]);
          TextView txtOption = ((TextView) bindings[1]);
          TextView txtTitle = ((TextView) bindings[5]);
          RecyclerListBinding2 recyclerListBinding2 = new RecyclerListBinding2(bindingComponent, view, rvItems, root);
          recyclerListBinding2.mDirtyFlags = -1;
          root.setTag(null);
          recyclerListBinding2.setRootTag(view);
          recyclerListBinding2.invalidateAll();
          return recyclerListBinding2;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for common_list_dialog_layout is invalid. Received: "));
      }
      case 22: {
        if ("layout/common_login_dialog_layout_0".equals(tag)) {
          // 15 slots for the login dialog. The root, named viewTc, sits in slot 0 and is also one
          // of the constructor arguments. The highest slot used, 14, holds centerContentView.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 15, null, PanelBindingImpl.sViewsWithIds);
          RelativeLayout centerContentView = ((RelativeLayout) bindings[14]);
          EditText etEmail = ((EditText) bindings[6]);
          ImageView ivClearEmail = ((ImageView) bindings[5]);
          ImageView ivClearInput = ((ImageView) bindings[4]);
          LinearLayout llInput = ((LinearLayout) bindings[9]);
          LinearLayout llSns = ((LinearLayout) bindings[3]);
          RelativeLayout rlInput = ((RelativeLayout) bindings[12]);
          MyLoadingButton startTimeBtn = ((MyLoadingButton) bindings[10]);
          RelativeLayout tlInput = ((RelativeLayout) bindings[11]);
          RelativeLayout viewTc = ((RelativeLayout) bindings[0]);
          TextView tvSubTitle = ((TextView) bindings[13]);
          TextView txInfo1 = ((TextView) bindings[2]);
          TextView txtClearTitle = ((TextView) bindings[8]);
          TextView txtForgotPassword = ((TextView) bindings[1]);
          TextView txtSignUp = ((TextView) bindings[7]);
          // Ten views follow the component and root. Four are RelativeLayouts and four are
          // TextViews, so the compiler cannot catch a swap among them. Their order must match
          // PanelBindingImpl's constructor exactly.
          PanelBindingImpl panelBindingImpl = new PanelBindingImpl(bindingComponent, view, centerContentView, ivClearEmail, rlInput, startTimeBtn, tlInput, viewTc, tvSubTitle, txtClearTitle, txtForgotPassword, txtSignUp);
          panelBindingImpl.mDirtyFlags = -1;
          viewTc.setTag(null);
          panelBindingImpl.setRootTag(view);
          panelBindingImpl.invalidateAll();
          return panelBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for common_login_dialog_layout is invalid. Received: "));
      }
      case 23: {
        if ("layout/common_login_terms_of_use_layout_0".equals(tag)) {
          // 8 slots. A LinearLayout named root sits in slot 5. The real root in slot 0 is the view
          // whose tag is cleared a few steps later.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 8, null, OptionsBindingImpl.sViewsWithIds);
          Button btnConfirm = ((Button) bindings[7]);
          AppCompatCheckBox cbAcceptAll = ((AppCompatCheckBox) bindings[1]);
          AppCompatCheckBox cbOne = ((AppCompatCheckBox) bindings[6]);
          AppCompatCheckBox cbThree = ((AppCompatCheckBox) bindings[2]);
          AppCompatCheckBox cbTwo = ((AppCompatCheckBox) bindings[4]);
          LinearLayout llParent = ((LinearLayout) bindings[3]);
          LinearLayout root = ((LinearLayout) bindings[5]);
          // The checkboxes are passed in the order cbOne, cbThree, cbTwo, coming from slots 6, 2
          // and 4. The binding receives them by parameter position, not by slot or name.
          OptionsBindingImpl optionsBindingImpl = new OptionsBindingImpl(bindingComponent, view, btnConfirm, cbAcceptAll, cbOne, cbThree, cbTwo, llParent, root);
          optionsBindingImpl.mDirtyFlags = -1;
          ((LinearLayout) bindings[0]).setTag(null);
          optionsBindingImpl.setRootTag(view);
          optionsBindingImpl.invalidateAll();
          return optionsBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for common_login_terms_of_use_layout is invalid. Received: "));
      }
      case 24: {
        if ("layout/diving_end_guide_fragment_0".equals(tag)) {
          // 10 slots are read and each child is type-checked, yet SettingsBindingImpl receives
          // none of them. It gets only the component, the root and a literal 0, whose meaning lies
          // in that constructor.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, SettingsBindingImpl.sViewsWithIds);
          ImageView ivKv = ((ImageView) bindings[1]);
          LinearLayout llBottom = ((LinearLayout) bindings[7]);
          LinearLayout llSub2 = ((LinearLayout) bindings[2]);
          RelativeLayout rlKv = ((RelativeLayout) bindings[6]);
          TextView tvMain = ((TextView) bindings[3]);
          TextView tvSub = ((TextView) bindings[4]);
          TextView tvSub2 = ((TextView) bindings[5]);
          TextView tvSub3 = ((TextView) bindings[8]);
          TextView tvSub4 = ((TextView) bindings[9]);
          // Because no child view is passed, any binding of this layout's children must happen
          // inside SettingsBindingImpl. The slot-0 FrameLayout still has its tag cleared here.
          SettingsBindingImpl settingsBindingImpl = new SettingsBindingImpl(bindingComponent, view, 0);
          settingsBindingImpl.mDirtyFlags = -1;
          ((FrameLayout) bindings[0]).setTag(null);
          settingsBindingImpl.setRootTag(view);
          settingsBindingImpl.invalidateAll();
          return settingsBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for diving_end_guide_fragment is invalid. Received: "));
      }
      case 25: {
        if ("layout/eco_guide_fragment_0".equals(tag)) {
          // 18 slots: the root in slot 0 and children in slots 1 to 17. Fifteen views go to
          // HeaderBindingImpl in an order that follows neither slot numbers nor the order of the
          // locals. llSkip from slot 15 comes first and tvTitle2 from slot 5 second.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 18, null, HeaderBindingImpl.sViewsWithIds);
          ImageView ivIcon1 = ((ImageView) bindings[10]);
          ImageView ivIcon2 = ((ImageView) bindings[14]);
          ImageView ivTabContent3 = ((ImageView) bindings[16]);
          LinearLayout llSkip = ((LinearLayout) bindings[15]);
          TextView tv1 = ((TextView) bindings[17]);
          TextView tvTitle = ((TextView) bindings[3]);
          TextView tvDes = ((TextView) bindings[4]);
          TextView tvTitle2 = ((TextView) bindings[5]);
          TextView tvDes2 = ((TextView) bindings[6]);
          ConstraintLayout tlTabContent1 = ((ConstraintLayout) bindings[2]);
          TextView tvTitleContent1 = ((TextView) bindings[8]);
          TextView tvDesContent1 = ((TextView) bindings[12]);
          RelativeLayout tlTabContent2 = ((RelativeLayout) bindings[1]);
          ConstraintLayout tlTabTitle2 = ((ConstraintLayout) bindings[7]);
          ImageView ivTabTitleIcon2 = ((ImageView) bindings[9]);
          ConstraintLayout tlTabTitle3 = ((ConstraintLayout) bindings[11]);
          ImageView ivTabTitleIcon3 = ((ImageView) bindings[13]);
          // The constructor takes several TextViews and ImageViews in long mixed runs (tvTitle,
          // tvDes, tvTitleContent1, tvDes2, tvDesContent1 at the end). A misplaced argument would
          // compile silently.
          HeaderBindingImpl headerBindingImpl = new HeaderBindingImpl(bindingComponent, view, llSkip, tvTitle2, tlTabContent1, tlTabTitle2, ivTabTitleIcon2, tlTabTitle3, ivTabTitleIcon3, ivIcon1, ivIcon2, ivTabContent3, tvTitle, tvDes, tvTitleContent1, tvDes2, tvDesContent1);
          headerBindingImpl.mDirtyFlags = -1;
          ((FrameLayout) bindings[0]).setTag(null);
          headerBindingImpl.setRootTag(view);
          headerBindingImpl.invalidateAll();
          return headerBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for eco_guide_fragment is invalid. Received: "));
      }
      case 26: {
        if ("layout/enter_com_counter_fragment_0".equals(tag)) {
          // 10 slots. Five slots are cast only to View, so any widget is accepted there. Only the
          // ImageViews and the ConstraintLayout root are tied to a specific type.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, FooterBindingImpl.sViewsWithIds);
          View dvItemReputation = ((View) bindings[2]);
          View dvOTHER_BTN = ((View) bindings[9]);
          View dvOTHER_SNS = ((View) bindings[1]);
          ImageView ivMail = ((ImageView) bindings[7]);
          ImageView ivMoreBtn = ((ImageView) bindings[6]);
          ImageView ivTwitter = ((ImageView) bindings[5]);
          View layerView = ((View) bindings[4]);
          View lineView = ((View) bindings[3]);
          ConstraintLayout root = ((ConstraintLayout) bindings[0]);
          View vRoot = ((View) bindings[8]);
          // Seven views are passed, five of them typed as plain View. Their relative order cannot
          // be checked by the compiler and must match FooterBindingImpl's parameters.
          FooterBindingImpl footerBindingImpl = new FooterBindingImpl(bindingComponent, view, dvItemReputation, dvOTHER_BTN, dvOTHER_SNS, layerView, lineView, root, vRoot);
          footerBindingImpl.mDirtyFlags = -1;
          // Here the local named root is slot 0, so clearing its tag removes the layout marker
          // from the root itself.
          root.setTag(null);
          footerBindingImpl.setRootTag(view);
          footerBindingImpl.invalidateAll();
          return footerBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for enter_com_counter_fragment is invalid. Received: "));
      }
      case 27: {
        if ("layout/fdtimer_fragment_0".equals(tag)) {
          // fdtimer_fragment is handed to LogDetailBinding, which builds itself from the root view
          // and component alone.
          return new LogDetailBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fdtimer_fragment is invalid. Received: "));
      }
      case 28: {
        if ("layout/fragment_bookmark_logs_0".equals(tag)) {
          // 6 slots. The binding gets the list container, RecyclerView and top loading layout. The
          // empty-state FrameLayout and image are only type-checked.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, BookmarkLogsBinding.sViewsWithIds);
          FrameLayout emptyView = ((FrameLayout) bindings[5]);
          ImageView ivNoData = ((ImageView) bindings[4]);
          ConstraintLayout listView = ((ConstraintLayout) bindings[1]);
          RecyclerView rvList = ((RecyclerView) bindings[3]);
          FrameLayout topLoadingLayout = ((FrameLayout) bindings[2]);
          BookmarkLogsBinding bookmarkLogsBinding = new BookmarkLogsBinding(bindingComponent, view, listView, rvList, topLoadingLayout);
          // Same all-bits dirty state as the other branches, set through setMDirtyFlags rather
          // than a direct field write. The write style has to match what each binding class
          // exposes.
          bookmarkLogsBinding.setMDirtyFlags(-1);
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Besides the root, three more tags are cleared through the binding's own fields
          // container, list and snackBar. Those fields must already be set by the constructor, or
          // these calls throw NullPointerException.
          bookmarkLogsBinding.container.setTag(null);
          bookmarkLogsBinding.list.setTag(null);
          bookmarkLogsBinding.snackBar.setTag(null);
          bookmarkLogsBinding.setRootTag(view);
          bookmarkLogsBinding.invalidateAll();
          return bookmarkLogsBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_bookmark_logs is invalid. Received: "));
      }
      case 29: {
        if ("layout/fragment_cloud_setting_0".equals(tag)) {
          // 9 slots are read, including three Switch widgets. Like code 24, ToolbarScreenBinding
          // gets only the component, the root and a literal 0, so none of these children reach it
          // from here.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, ToolbarScreenBinding.sViewsWithIds);
          ImageView homeIcon = ((ImageView) bindings[2]);
          LinearLayout llBackup = ((LinearLayout) bindings[7]);
          LinearLayout llRemoteBackup = ((LinearLayout) bindings[3]);
          RelativeLayout rlTitle = ((RelativeLayout) bindings[1]);
          LinearLayout root = ((LinearLayout) bindings[5]);
          Switch swMonthlyBackup = ((Switch) bindings[8]);
          Switch swRemoteBackup = ((Switch) bindings[4]);
          Switch swRestoreData = ((Switch) bindings[6]);
          ToolbarScreenBinding toolbarScreenBinding = new ToolbarScreenBinding(bindingComponent, view, 0);
          toolbarScreenBinding.mDirtyFlags = -1;
          ((LinearLayout) bindings[0]).setTag(null);
          toolbarScreenBinding.setRootTag(view);
          toolbarScreenBinding.invalidateAll();
          return toolbarScreenBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_cloud_setting is invalid. Received: "));
      }
      case 30: {
        if ("layout/fragment_customer_0".equals(tag)) {
          // 8 slots. A LinearLayout named root sits in slot 4 and is one of the constructor
          // arguments. The slot-0 LinearLayout is the root whose tag gets cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 8, null, FourRowListBinding.sViewsWithIds);
          ImageView ivItemReview = ((ImageView) bindings[2]);
          LinearLayout llPassedExam = ((LinearLayout) bindings[3]);
          LinearLayout llRe = ((LinearLayout) bindings[6]);
          LinearLayout llReNew = ((LinearLayout) bindings[5]);
          RelativeLayout rlItemSelf = ((RelativeLayout) bindings[1]);
          LinearLayout root = ((LinearLayout) bindings[4]);
          TextView tvRentalsTitle = ((TextView) bindings[7]);
          FourRowListBinding fourRowListBinding = new FourRowListBinding(bindingComponent, view, ivItemReview, llPassedExam, llRe, llReNew, root, tvRentalsTitle);
          fourRowListBinding.mDirtyFlags = -1;
          ((LinearLayout) bindings[0]).setTag(null);
          fourRowListBinding.setRootTag(view);
          fourRowListBinding.invalidateAll();
          return fourRowListBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_customer is invalid. Received: "));
      }
      case 31: {
        if ("layout/fragment_date_logs_0".equals(tag)) {
          // fragment_date_logs is handed whole to DateLogsBinding. Its fragment_bookmark_logs
          // neighbour, by contrast, is built from mapBindings here.
          return new DateLogsBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_date_logs is invalid. Received: "));
      }
      case 32: {
        if ("layout/fragment_depth_warning_0".equals(tag)) {
          // 21 slots for the depth warning screen: the FrameLayout root in slot 0 and twenty
          // children. A ConstraintLayout named root sits in slot 11. The row FrameLayouts are
          // type-checked but do not all reach the constructor.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 21, null, DiveSiteBinding.sViewsWithIds);
          FrameLayout itemAverageTime = ((FrameLayout) bindings[2]);
          FrameLayout itemDepth = ((FrameLayout) bindings[6]);
          FrameLayout itemMaxDepth = ((FrameLayout) bindings[16]);
          ImageView ivDepth = ((ImageView) bindings[8]);
          TextView tvDepthTitle = ((TextView) bindings[10]);
          TextView tvDepthValue = ((TextView) bindings[9]);
          FrameLayout itemMinDepth = ((FrameLayout) bindings[12]);
          ImageView ivPressure = ((ImageView) bindings[18]);
          TextView tvPressureTitle = ((TextView) bindings[20]);
          TextView tvPressureValue = ((TextView) bindings[19]);
          ConstraintLayout root = ((ConstraintLayout) bindings[11]);
          FrameLayout row1Item1 = ((FrameLayout) bindings[4]);
          FrameLayout row1Item2 = ((FrameLayout) bindings[14]);
          FrameLayout row2Item1 = ((FrameLayout) bindings[3]);
          FrameLayout row2Item2 = ((FrameLayout) bindings[13]);
          ConstraintLayout rlDepthChart = ((ConstraintLayout) bindings[1]);
          FrameLayout row3Item1 = ((FrameLayout) bindings[5]);
          FrameLayout row3Item2 = ((FrameLayout) bindings[15]);
          FrameLayout row4Item1 = ((FrameLayout) bindings[7]);
          FrameLayout row4Item2 = ((FrameLayout) bindings[17]);
          // Ten views go to DiveSiteBinding, mixing FrameLayouts, ImageViews, TextViews and
          // ConstraintLayouts. The three TextViews back to back (title and value for depth, then
          // for pressure) must keep their order.
          DiveSiteBinding diveSiteBinding = new DiveSiteBinding(bindingComponent, view, itemAverageTime, ivDepth, tvDepthTitle, tvDepthValue, itemMinDepth, ivPressure, tvPressureTitle, tvPressureValue, root, rlDepthChart);
          diveSiteBinding.mDirtyFlags = -1;
          ((FrameLayout) bindings[0]).setTag(null);
          diveSiteBinding.setRootTag(view);
          diveSiteBinding.invalidateAll();
          return diveSiteBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_depth_warning is invalid. Received: "));
      }
      case 33: {
        if ("layout/fragment_dive_com_main_0".equals(tag)) {
          return new DiveMainBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_dive_com_main is invalid. Received: "));
      }
      case 34: {
        if ("layout/fragment_diving_preview_0".equals(tag)) {
          return new DivePreviewBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_diving_preview is invalid. Received: "));
      }
      case 35: {
        if ("layout/fragment_diving_test_0".equals(tag)) {
          // 4 slots. All three children and the slot-0 ConstraintLayout are passed. Here the local
          // named root really is slot 0, so its tag clear removes the layout marker.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, CaptionBinding.sViewsWithIds);
          TextView btnStop = ((TextView) bindings[1]);
          ConstraintLayout root = ((ConstraintLayout) bindings[0]);
          TextView tvCaption1 = ((TextView) bindings[2]);
          TextView txCaption2 = ((TextView) bindings[3]);
          CaptionBinding captionBinding = new CaptionBinding(bindingComponent, view, btnStop, root, tvCaption1, txCaption2);
          captionBinding.mDirtyFlags = -1;
          root.setTag(null);
          captionBinding.setRootTag(view);
          captionBinding.invalidateAll();
          return captionBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_diving_test is invalid. Received: "));
      }
      case 36: {
        if ("layout/fragment_finish_diving_0".equals(tag)) {
          return new StatusBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_finish_diving is invalid. Received: "));
      }
      case 37: {
        if ("layout/fragment_finish_diving_v2_0".equals(tag)) {
          return new TouchableLayoutBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_finish_diving_v2 is invalid. Received: "));
      }
      case 38: {
        if ("layout/fragment_focus_0".equals(tag)) {
          // 2 slots: the FrameLayout root and a custom AnimationView in slot 1. The custom view is
          // the only child handed to AnimationViewBinding2.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, AnimationViewBinding2.sViewsWithIds);
          AnimationView vFocus = ((AnimationView) bindings[1]);
          AnimationViewBinding2 animationViewBinding2 = new AnimationViewBinding2(bindingComponent, view, vFocus);
          animationViewBinding2.mDirtyFlags = -1;
          ((FrameLayout) bindings[0]).setTag(null);
          animationViewBinding2.setRootTag(view);
          animationViewBinding2.invalidateAll();
          return animationViewBinding2;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_focus is invalid. Received: "));
      }
      case 39: {
        if ("layout/fragment_freedive_info_0".equals(tag)) {
          return new DiveStatusBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_freedive_info is invalid. Received: "));
      }
      case 40: {
        if ("layout/fragment_housing_select_0".equals(tag)) {
          // The id table is ListBinding.viewIdToIndex, and the dirty flags are written to a field
          // named dirtyFlags. Table and flag names differ between binding classes and must be
          // matched per class when editing a branch.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, ListBinding.viewIdToIndex);
          Button btnSelect = ((Button) bindings[4]);
          View dvLine = ((View) bindings[2]);
          RecyclerView rvItems = ((RecyclerView) bindings[5]);
          TextView tvSubTitle = ((TextView) bindings[1]);
          TextView txInfo1 = ((TextView) bindings[3]);
          // Button, divider View and RecyclerView are passed. The two TextViews are only
          // type-checked.
          ListBinding listBinding = new ListBinding(bindingComponent, view, btnSelect, dvLine, rvItems);
          listBinding.dirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          listBinding.setRootTag(view);
          listBinding.invalidateAll();
          return listBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_housing_select is invalid. Received: "));
      }
      case 41: {
        if ("layout/fragment_layer_compass_0".equals(tag)) {
          // 9 slots. A FrameLayout named compassView is slot 0, and ConstraintLayouts controlPanel
          // and mainView fill slots 1 and 2. A HorizontalScrollView and the heading bar come from
          // the id table.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, StatusOverlayBinding.sViewsWithIds);
          ImageView ivAzimuth3 = ((ImageView) bindings[3]);
          ImageView ivAzimuth6 = ((ImageView) bindings[7]);
          ImageView ivAzimuth5 = ((ImageView) bindings[6]);
          LinearLayout llHeadingBar = ((LinearLayout) bindings[5]);
          TextView tvCompassValue = ((TextView) bindings[8]);
          HorizontalScrollView svHeading = ((HorizontalScrollView) bindings[4]);
          FrameLayout compassView = ((FrameLayout) bindings[0]);
          ConstraintLayout controlPanel = ((ConstraintLayout) bindings[1]);
          ConstraintLayout mainView = ((ConstraintLayout) bindings[2]);
          StatusOverlayBinding statusOverlayBinding = new StatusOverlayBinding(bindingComponent, view, tvCompassValue, compassView, controlPanel, mainView);
          // After the dirty flags are set, the tags on the root and on controlPanel and mainView
          // are cleared. Calling setTag(null) on a view with no tag has no effect, so the extra
          // clears do no harm.
          statusOverlayBinding.mDirtyFlags = -1;
          compassView.setTag(null);
          controlPanel.setTag(null);
          mainView.setTag(null);
          statusOverlayBinding.setRootTag(view);
          statusOverlayBinding.invalidateAll();
          return statusOverlayBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_layer_compass is invalid. Received: "));
      }
      case 42: {
        if ("layout/fragment_layer_info_0".equals(tag)) {
          // fragment_layer_info is handed to ScubaDivingFragmentBinding with just the root and
          // component.
          return new ScubaDivingFragmentBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_layer_info is invalid. Received: "));
      }
      case 43: {
        if ("layout/fragment_logbook_main_0".equals(tag)) {
          return new DiveTypeFilterBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_logbook_main is invalid. Received: "));
      }
      case 44: {
        if ("layout/fragment_mini_have_0".equals(tag)) {
          // 11 slots, with the id table read from a field named sViewIds. The root in slot 0 is a
          // RelativeLayout, and a second RelativeLayout named rlTitle sits in slot 4.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, ToolbarButtonsBindingImpl.sViewIds);
          Button btnRegister = ((Button) bindings[10]);
          View dvLine = ((View) bindings[2]);
          ImageView ivHelpBtn = ((ImageView) bindings[5]);
          ImageView ivMiniConLoading = ((ImageView) bindings[9]);
          ImageView ivMiniConNo = ((ImageView) bindings[7]);
          LinearLayout llBackBtnArea = ((LinearLayout) bindings[8]);
          LinearLayout llHelpBtnArea = ((LinearLayout) bindings[6]);
          RelativeLayout rlTitle = ((RelativeLayout) bindings[4]);
          TextView subTitle = ((TextView) bindings[3]);
          TextView title = ((TextView) bindings[1]);
          // Seven views are passed. Three are ImageViews in a row (help button, loading and
          // no-connection images) and two are LinearLayouts in a row, so keep their order aligned
          // with the constructor.
          ToolbarButtonsBindingImpl toolbarButtonsBindingImpl = new ToolbarButtonsBindingImpl(bindingComponent, view, btnRegister, dvLine, ivHelpBtn, ivMiniConLoading, ivMiniConNo, llBackBtnArea, llHelpBtnArea);
          toolbarButtonsBindingImpl.mDirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          toolbarButtonsBindingImpl.setRootTag(view);
          toolbarButtonsBindingImpl.invalidateAll();
          return toolbarButtonsBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_mini_have is invalid. Received: "));
      }
      case 45: {
        if ("layout/fragment_mini_help_0".equals(tag)) {
          // 4 slots. Only the Button from slot 3 and the divider from slot 2 are handed to
          // ButtonLayoutBinding.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, ButtonLayoutBinding.sViewsWithIds);
          Button btnLink = ((Button) bindings[3]);
          View dvLine = ((View) bindings[2]);
          TextView txInfo2 = ((TextView) bindings[1]);
          ButtonLayoutBinding buttonLayoutBinding = new ButtonLayoutBinding(bindingComponent, view, btnLink, dvLine);
          buttonLayoutBinding.mDirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          buttonLayoutBinding.setRootTag(view);
          buttonLayoutBinding.invalidateAll();
          return buttonLayoutBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_mini_help is invalid. Received: "));
      }
      case 46: {
        if ("layout/fragment_mini_select_0".equals(tag)) {
          // 10 slots. A custom MyLoadingButton fills slot 8. Six views are passed; the no-data
          // image and two TextViews are only type-checked.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, ListLayoutBinding.sViewsWithIds);
          MyLoadingButton btnRefresh = ((MyLoadingButton) bindings[8]);
          View dvLine = ((View) bindings[2]);
          ImageView ivMiniNoData = ((ImageView) bindings[5]);
          ImageView ivMiniNoProduct = ((ImageView) bindings[4]);
          RecyclerView rvMiniProductList = ((RecyclerView) bindings[6]);
          TextView tvSubTitle = ((TextView) bindings[9]);
          TextView txTitle = ((TextView) bindings[7]);
          TextView txtLoading = ((TextView) bindings[3]);
          TextView txtNoData = ((TextView) bindings[1]);
          ListLayoutBinding listLayoutBinding = new ListLayoutBinding(bindingComponent, view, btnRefresh, dvLine, ivMiniNoProduct, rvMiniProductList, tvSubTitle, txTitle);
          listLayoutBinding.mDirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          listLayoutBinding.setRootTag(view);
          listLayoutBinding.invalidateAll();
          return listLayoutBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_mini_select is invalid. Received: "));
      }
      case 47: {
        if ("layout/fragment_my_page_0".equals(tag)) {
          // 51 slots: the root in slot 0 and fifty children in slots 1 to 50, the largest slot
          // used being 50 for rlAlarmSetting. Only the two ExpandableLayouts and the
          // RelativeLayout in slot 50 are not plain LinearLayout, TextView, ImageView or View.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 51, null, ExpandableDetailBinding.sViewsWithIds);
          ExpandableLayout alarmLayout = ((ExpandableLayout) bindings[14]);
          ExpandableLayout announcementLayout = ((ExpandableLayout) bindings[20]);
          ImageView ivIntro = ((ImageView) bindings[6]);
          ImageView ivUserAvatar = ((ImageView) bindings[5]);
          ImageView ivUserName = ((ImageView) bindings[29]);
          View line0 = ((View) bindings[34]);
          View line1 = ((View) bindings[31]);
          View line10 = ((View) bindings[47]);
          View line11 = ((View) bindings[44]);
          View line12 = ((View) bindings[41]);
          View line13 = ((View) bindings[37]);
          View line14 = ((View) bindings[26]);
          View line2 = ((View) bindings[39]);
          LinearLayout llAll = ((LinearLayout) bindings[35]);
          LinearLayout llCustomInfo = ((LinearLayout) bindings[49]);
          LinearLayout llInfo = ((LinearLayout) bindings[30]);
          LinearLayout llLanguage = ((LinearLayout) bindings[32]);
          LinearLayout llRecentActivity = ((LinearLayout) bindings[16]);
          LinearLayout llRentalSeries = ((LinearLayout) bindings[24]);
          LinearLayout llSettingLayout = ((LinearLayout) bindings[48]);
          LinearLayout llSupportLayout = ((LinearLayout) bindings[45]);
          LinearLayout llTravelLog = ((LinearLayout) bindings[22]);
          LinearLayout llUserName = ((LinearLayout) bindings[18]);
          LinearLayout llUserProfile = ((LinearLayout) bindings[2]);
          LinearLayout llVersion = ((LinearLayout) bindings[13]);
          LinearLayout llWishListSeries = ((LinearLayout) bindings[42]);
          LinearLayout llWishReputation = ((LinearLayout) bindings[38]);
          LinearLayout llWishReview = ((LinearLayout) bindings[15]);
          LinearLayout llWishTraining = ((LinearLayout) bindings[21]);
          LinearLayout llWishVoucher = ((LinearLayout) bindings[27]);
          LinearLayout llWithdrawalSeries = ((LinearLayout) bindings[1]);
          LinearLayout root = ((LinearLayout) bindings[40]);
          RelativeLayout rlAlarmSetting = ((RelativeLayout) bindings[50]);
          TextView tvAlarmTitle = ((TextView) bindings[36]);
          TextView tvAppVersion = ((TextView) bindings[9]);
          TextView tvArea = ((TextView) bindings[7]);
          TextView tvArea2 = ((TextView) bindings[8]);
          TextView tvAreaTitle = ((TextView) bindings[33]);
          TextView tvCookiesLogout = ((TextView) bindings[17]);
          TextView tvEmail = ((TextView) bindings[25]);
          TextView tvEmailTitle = ((TextView) bindings[28]);
          TextView tvGlobalStore = ((TextView) bindings[11]);
          TextView tvLanguage = ((TextView) bindings[12]);
          TextView tvLogOut = ((TextView) bindings[23]);
          TextView tvLogout = ((TextView) bindings[19]);
          TextView tvPrice = ((TextView) bindings[3]);
          TextView tvRanking = ((TextView) bindings[4]);
          TextView tvReviewTitle = ((TextView) bindings[43]);
          TextView tvSns = ((TextView) bindings[46]);
          TextView tvTerms = ((TextView) bindings[10]);
          // Forty-two views are passed, mostly in alphabetical name order, but tvEmailTitle sits
          // between tvRanking and tvTerms. Long runs of View, LinearLayout and TextView mean the
          // compiler cannot catch a misplaced argument.
          ExpandableDetailBinding expandableDetailBinding = new ExpandableDetailBinding(bindingComponent, view, alarmLayout, announcementLayout, ivIntro, ivUserAvatar, ivUserName, line0, line1, line10, line11, line12, line13, line14, line2, llCustomInfo, llInfo, llLanguage, llRecentActivity, llRentalSeries, llSupportLayout, llTravelLog, llUserName, llVersion, llWishListSeries, llWishReputation, llWishReview, llWishTraining, llWishVoucher, root, rlAlarmSetting, tvAppVersion, tvArea, tvArea2, tvCookiesLogout, tvEmail, tvGlobalStore, tvLanguage, tvLogOut, tvLogout, tvPrice, tvRanking, tvEmailTitle, tvTerms);
          expandableDetailBinding.mDirtyFlags = -1;
          ((LinearLayout) bindings[0]).setTag(null);
          expandableDetailBinding.setRootTag(view);
          expandableDetailBinding.invalidateAll();
          return expandableDetailBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_my_page is invalid. Received: "));
      }
      case 48: {
        if ("layout/fragment_permissions_0".equals(tag)) {
          // 10 slots. Only the Button from slot 9 and the divider from slot 2 reach
          // ButtonDetailBinding. The four location images and the info views are only
          // type-checked.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, ButtonDetailBinding.sViewsWithIds);
          Button btnEvent = ((Button) bindings[9]);
          View dvLine = ((View) bindings[2]);
          ImageView ivAccessFineLocation = ((ImageView) bindings[7]);
          ImageView ivAccessFineLocation2 = ((ImageView) bindings[8]);
          ImageView ivAccessFineLocation3 = ((ImageView) bindings[6]);
          ImageView ivAccessFineLocation4 = ((ImageView) bindings[5]);
          LinearLayout llInfo = ((LinearLayout) bindings[4]);
          TextView tvSubTitle = ((TextView) bindings[3]);
          TextView txInfo = ((TextView) bindings[1]);
          ButtonDetailBinding buttonDetailBinding = new ButtonDetailBinding(bindingComponent, view, btnEvent, dvLine);
          buttonDetailBinding.mDirtyFlags = -1;
          ((RelativeLayout) bindings[0]).setTag(null);
          buttonDetailBinding.setRootTag(view);
          buttonDetailBinding.invalidateAll();
          return buttonDetailBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_permissions is invalid. Received: "));
      }
      case 49: {
        if ("layout/fragment_recent_logs_0".equals(tag)) {
          // 7 slots, one more than code 28 because of the SwipeRefreshLayout in slot 5. The
          // binding receives the list container, RecyclerView, refresh layout and top loading
          // layout.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, FragmentRecentLogsBinding.sViewsWithIds);
          FrameLayout emptyView = ((FrameLayout) bindings[6]);
          ImageView ivNoData = ((ImageView) bindings[4]);
          ConstraintLayout listView = ((ConstraintLayout) bindings[1]);
          RecyclerView rvList = ((RecyclerView) bindings[3]);
          SwipeRefreshLayout swipeRefresh = ((SwipeRefreshLayout) bindings[5]);
          FrameLayout topLoadingLayout = ((FrameLayout) bindings[2]);
          FragmentRecentLogsBinding fragmentRecentLogsBinding = new FragmentRecentLogsBinding(bindingComponent, view, listView, rvList, swipeRefresh, topLoadingLayout);
          // The dirty flags are set through a setter here too. Afterwards the root, the
          // RecyclerView, the list container and the top loading layout have their tags cleared
          // through the locals rather than through binding fields.
          fragmentRecentLogsBinding.setMDirtyFlags(-1);
          ((ConstraintLayout) bindings[0]).setTag(null);
          rvList.setTag(null);
          listView.setTag(null);
          topLoadingLayout.setTag(null);
          fragmentRecentLogsBinding.setRootTag(view);
          fragmentRecentLogsBinding.invalidateAll();
          return fragmentRecentLogsBinding;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_recent_logs is invalid. Received: "));
      }
      case 50: {
        if ("layout/fragment_request_call_0".equals(tag)) {
          // 2 slots: the FrameLayout root and a LottieAnimationView. Both go to
          // LoadingBindingImpl, and the root's tag is then cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, LoadingBindingImpl.sViewsWithIds);
          FrameLayout rootView = ((FrameLayout) bindings[0]);
          LottieAnimationView vLoadingView = ((LottieAnimationView) bindings[1]);
          LoadingBindingImpl loadingBindingImpl = new LoadingBindingImpl(bindingComponent, view, rootView, vLoadingView);
          loadingBindingImpl.mDirtyFlags = -1;
          rootView.setTag(null);
          loadingBindingImpl.setRootTag(view);
          loadingBindingImpl.invalidateAll();
          return loadingBindingImpl;
        }
        throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_request_call is invalid. Received: "));
      }
    }
    // Reached only when intId matches none of the cases, meaning it lies outside 1 to 50. Every
    // matched case has already returned a binding or thrown.
    return null;
  }

  /**
   * Library entry point for a single-root layout. Given an R.layout id, it returns the binding for
   * view. It returns null when the id is not in layoutCodeById. It throws RuntimeException when a
   * known layout's view has no tag, and IllegalArgumentException when the tag names a different
   * layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Converts the resource id to the code 1 to 98 used by the switches. An id the table lacks
    // yields 0.
    int localizedLayoutId = layoutCodeById.get(layoutId);
    // Codes start at 1, so a positive value means the layout is known. For an unknown id the view
    // is never examined, and its tag may be anything.
    if(localizedLayoutId > 0) {
      // The plain tag on the root holds the layout marker that every case compares against, such
      // as "layout/fragment_terms_0".
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be matched. It fails here with a
        // RuntimeException before any case could turn the null into an IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Codes 1-50 are bound in bindLayout, codes 51-98 below.
      switch((localizedLayoutId - 1) / 50) {
        // Bucket 0 holds codes 1 to 50. Code 38, for example, gives (38 - 1) / 50 = 0 and goes to
        // case 38 of bindLayout.
        case 0: {
          return bindLayout(bindingComponent, view, localizedLayoutId, tag);
        }
        // Bucket 1 holds codes 51 to 98. Code 73 gives 72 / 50 = 1 and is matched in the switch
        // below.
        case 1: {
          // Every case from 51 to 98 either returns a binding or throws. Codes 99 and 100 would
          // also land in this bucket but none is in the table, so they could only fall through to
          // null.
          switch(localizedLayoutId) {
            case 51: {
              if ("layout/fragment_retouch_0".equals(tag)) {
                // fragment_retouch is handed to MediaPickerBinding with only the root view and
                // component.
                return new MediaPickerBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_retouch is invalid. Received: "));
            }
            case 52: {
              if ("layout/fragment_serial_0".equals(tag)) {
                // 10 slots for the serial number entry. A MyLoadingButton fills slot 9 and an
                // EditText slot 6. The root in slot 0 is a RelativeLayout cleared later by a fresh
                // cast.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, InputBindingImpl.sViewsWithIds);
                MyLoadingButton btnRegister = ((MyLoadingButton) bindings[9]);
                EditText etSerialNumber = ((EditText) bindings[6]);
                ImageButton imageButton = ((ImageButton) bindings[7]);
                ImageView ivSerialTitle = ((ImageView) bindings[2]);
                ImageView snorkelHaveIv = ((ImageView) bindings[5]);
                ImageView snorkelQuestionIv = ((ImageView) bindings[4]);
                TextView tvSerialTitle = ((TextView) bindings[1]);
                TextView txInfo = ((TextView) bindings[3]);
                View vLine1 = ((View) bindings[8]);
                // Five views are passed: register button, serial EditText, ImageButton, question
                // icon and the line View. The title image, the title text and the second icon are
                // only type-checked.
                InputBindingImpl inputBindingImpl = new InputBindingImpl(bindingComponent, view, btnRegister, etSerialNumber, imageButton, snorkelQuestionIv, vLine1);
                inputBindingImpl.mDirtyFlags = -1;
                ((RelativeLayout) bindings[0]).setTag(null);
                inputBindingImpl.setRootTag(view);
                inputBindingImpl.invalidateAll();
                return inputBindingImpl;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_serial is invalid. Received: "));
            }
            case 53: {
              if ("layout/fragment_serial_scan_0".equals(tag)) {
                // 9 slots for the scan screen, including a CameraX PreviewView in slot 1. The
                // FrameLayout in slot 2 and the plain Views in slots 3 and 5 are typed loosely.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, CameraPreviewBinding.sViewsWithIds);
                Button btnShutter = ((Button) bindings[8]);
                Button torchButton = ((Button) bindings[7]);
                View exposureView = ((View) bindings[5]);
                FrameLayout focusView = ((FrameLayout) bindings[2]);
                View ivFlash = ((View) bindings[3]);
                PreviewView vPreview = ((PreviewView) bindings[1]);
                TextView tvQRcode = ((TextView) bindings[6]);
                TextView txHint = ((TextView) bindings[4]);
                // Eight views are passed in an order unrelated to their slots: the shutter from
                // slot 8 comes first and the preview from slot 1 sixth. Two Buttons and two plain
                // Views sit side by side, so a swap would compile.
                CameraPreviewBinding cameraPreviewBinding = new CameraPreviewBinding(bindingComponent, view, btnShutter, torchButton, exposureView, focusView, ivFlash, vPreview, tvQRcode, txHint);
                cameraPreviewBinding.mDirtyFlags = -1;
                ((RelativeLayout) bindings[0]).setTag(null);
                cameraPreviewBinding.setRootTag(view);
                cameraPreviewBinding.invalidateAll();
                return cameraPreviewBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_serial_scan is invalid. Received: "));
            }
            case 54: {
              if ("layout/fragment_snorkle_diving_gallery_0".equals(tag)) {
                return new MediaItemBinding2(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_snorkle_diving_gallery is invalid. Received: "));
            }
            case 55: {
              if ("layout/fragment_snorkle_floating_btn_0".equals(tag)) {
                return new PhotoPickerBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_snorkle_floating_btn is invalid. Received: "));
            }
            case 56: {
              if ("layout/fragment_snorkle_info_0".equals(tag)) {
                return new PercentMeterBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_snorkle_info is invalid. Received: "));
            }
            case 57: {
              if ("layout/fragment_terms_0".equals(tag)) {
                // 17 slots for the terms screen: the root in slot 0 and sixteen children. Four
                // ImageViews and four LinearLayouts are numbered by name, but their slots are not
                // in name order.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 17, null, ContentPanelBinding.sViewsWithIds);
                Button btnAllow = ((Button) bindings[15]);
                View divider = ((View) bindings[2]);
                ImageView ivAd1 = ((ImageView) bindings[5]);
                ImageView ivAd2 = ((ImageView) bindings[13]);
                ImageView ivAd3 = ((ImageView) bindings[10]);
                ImageView ivAd4 = ((ImageView) bindings[7]);
                LinearLayout linearLayout1 = ((LinearLayout) bindings[4]);
                LinearLayout linearLayout2 = ((LinearLayout) bindings[12]);
                LinearLayout linearLayout3 = ((LinearLayout) bindings[9]);
                LinearLayout linearLayout4 = ((LinearLayout) bindings[6]);
                TextView tvTcTitle = ((TextView) bindings[14]);
                TextView tvTmTitle4 = ((TextView) bindings[11]);
                TextView tvHeading3 = ((TextView) bindings[8]);
                TextView tvStatement = ((TextView) bindings[3]);
                TextView txInfo = ((TextView) bindings[1]);
                TextView txTitle1 = ((TextView) bindings[16]);
                // Nine views are passed. The LinearLayouts go in the order linearLayout1,
                // linearLayout3, linearLayout4, so linearLayout2 from slot 12 is only
                // type-checked.
                ContentPanelBinding contentPanelBinding = new ContentPanelBinding(bindingComponent, view, btnAllow, divider, ivAd1, ivAd2, ivAd3, ivAd4, linearLayout1, linearLayout3, linearLayout4);
                contentPanelBinding.mDirtyFlags = -1;
                ((RelativeLayout) bindings[0]).setTag(null);
                contentPanelBinding.setRootTag(view);
                contentPanelBinding.invalidateAll();
                return contentPanelBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_terms is invalid. Received: "));
            }
            case 58: {
              if ("layout/fragment_web_view_0".equals(tag)) {
                // 5 slots including an Android WebView in slot 4. The close icon, title and
                // WebView go to WebViewBinding2. The top bar RelativeLayout is only type-checked.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, WebViewBinding2.sViewsWithIds);
                ImageView ivClose = ((ImageView) bindings[2]);
                RelativeLayout mLayoutTopWebView = ((RelativeLayout) bindings[1]);
                TextView tvTitle = ((TextView) bindings[3]);
                WebView webView = ((WebView) bindings[4]);
                WebViewBinding2 webViewBinding2 = new WebViewBinding2(bindingComponent, view, ivClose, tvTitle, webView);
                webViewBinding2.mDirtyFlags = -1;
                ((RelativeLayout) bindings[0]).setTag(null);
                webViewBinding2.setRootTag(view);
                webViewBinding2.invalidateAll();
                return webViewBinding2;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for fragment_web_view is invalid. Received: "));
            }
            case 59: {
              if ("layout/housing_list_item_0".equals(tag)) {
                // The id table here is ButtonPanelBinding2.viewIdMap. This list item has 5 slots,
                // and all four children are handed to the constructor.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ButtonPanelBinding2.viewIdMap);
                Button btnMore = ((Button) bindings[4]);
                ImageView ivHousingItemImage = ((ImageView) bindings[1]);
                TextView txInfo1 = ((TextView) bindings[3]);
                ImageView vBg = ((ImageView) bindings[2]);
                ButtonPanelBinding2 buttonPanelBinding2 = new ButtonPanelBinding2(bindingComponent, view, btnMore, ivHousingItemImage, txInfo1, vBg);
                buttonPanelBinding2.mDirtyFlags = -1;
                ((ConstraintLayout) bindings[0]).setTag(null);
                buttonPanelBinding2.setRootTag(view);
                buttonPanelBinding2.invalidateAll();
                return buttonPanelBinding2;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for housing_list_item is invalid. Received: "));
            }
            case 60: {
              if ("layout/include_dive_com_main_diving_record_0".equals(tag)) {
                // include_dive_com_main_diving_record is handed to DiveStatsBinding, which does
                // its own view lookup.
                return new DiveStatsBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_diving_record is invalid. Received: "));
            }
            case 61: {
              if ("layout/include_dive_com_main_free_0".equals(tag)) {
                return new ScubaDiveMainBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_free is invalid. Received: "));
            }
            case 62: {
              if ("layout/include_dive_com_main_scuba_0".equals(tag)) {
                return new DiveMainScubaBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba is invalid. Received: "));
            }
            case 63: {
              if ("layout/include_dive_com_main_scuba_call_0".equals(tag)) {
                return new ContactSelectBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_call is invalid. Received: "));
            }
            case 64: {
              if ("layout/include_dive_com_main_scuba_condition_0".equals(tag)) {
                return new DiveConditionBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_condition is invalid. Received: "));
            }
            case 65: {
              if ("layout/include_dive_com_main_scuba_diving_setting_0".equals(tag)) {
                return new DiveSettingsBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_diving_setting is invalid. Received: "));
            }
            case 66: {
              if ("layout/include_dive_com_main_scuba_ean_0".equals(tag)) {
                // include_dive_com_main_scuba_ean is handed to UnitsDetailBindingImpl with only
                // the root and component.
                return new UnitsDetailBindingImpl(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_ean is invalid. Received: "));
            }
            case 67: {
              if ("layout/include_dive_com_main_scuba_high_res_0".equals(tag)) {
                return new CameraSettingsBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_high_res is invalid. Received: "));
            }
            case 68: {
              if ("layout/include_dive_com_main_scuba_housing_0".equals(tag)) {
                // 3 slots. Only the RecyclerView from slot 2 is passed. The ConstraintLayout
                // container in slot 1 is type-checked and the slot-0 root has its tag cleared.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, RecyclerFragmentBinding.sViewsWithIds);
                RecyclerView rvHousing = ((RecyclerView) bindings[2]);
                ConstraintLayout scubaHousingContainer = ((ConstraintLayout) bindings[1]);
                RecyclerFragmentBinding recyclerFragmentBinding = new RecyclerFragmentBinding(bindingComponent, view, rvHousing);
                recyclerFragmentBinding.mDirtyFlags = -1;
                ((RelativeLayout) bindings[0]).setTag(null);
                recyclerFragmentBinding.setRootTag(view);
                recyclerFragmentBinding.invalidateAll();
                return recyclerFragmentBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_housing is invalid. Received: "));
            }
            case 69: {
              if ("layout/include_dive_com_main_scuba_noflying_0".equals(tag)) {
                return new CircleItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_dive_com_main_scuba_noflying is invalid. Received: "));
            }
            case 70: {
              if ("layout/include_diving_preview_modeicon_0".equals(tag)) {
                return new ImageGridBindingImpl(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_diving_preview_modeicon is invalid. Received: "));
            }
            case 71: {
              if ("layout/include_diving_preview_none_snorkle_0".equals(tag)) {
                return new ContainerLayoutBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_diving_preview_none_snorkle is invalid. Received: "));
            }
            case 72: {
              if ("layout/include_diving_preview_snorkle_0".equals(tag)) {
                return new DivingDetailBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_diving_preview_snorkle is invalid. Received: "));
            }
            case 73: {
              if ("layout/include_diving_recordlayer_0".equals(tag)) {
                // With a null id table, only views carrying binding tags in the layout are
                // collected. Slots 1 to 3 read here must therefore come from tagged views, and a
                // slot without one stays null through the casts.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null);
                ImageView ivRecordIcon = ((ImageView) bindings[3]);
                TextView tvTitle = ((TextView) bindings[1]);
                TextView tvSubTitle = ((TextView) bindings[2]);
                // Icon, title and subtitle are passed in that order. The constructor stores them
                // in the fields used on the following lines.
                DivingRecordBinding divingRecordBinding = new DivingRecordBinding(bindingComponent, view, ivRecordIcon, tvTitle, tvSubTitle);
                divingRecordBinding.mDirtyFlags = -1;
                // Tags are cleared through the binding's fields iconView, titleView and
                // subtitleView rather than the locals. Those fields must be set by the
                // constructor, or these calls throw NullPointerException.
                divingRecordBinding.iconView.setTag(null);
                ((ConstraintLayout) bindings[0]).setTag(null);
                divingRecordBinding.titleView.setTag(null);
                divingRecordBinding.subtitleView.setTag(null);
                divingRecordBinding.setRootTag(view);
                divingRecordBinding.invalidateAll();
                return divingRecordBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_diving_recordlayer is invalid. Received: "));
            }
            case 74: {
              if ("layout/include_log_detail_share_btm_popup_0".equals(tag)) {
                return new MediaItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_log_detail_share_btm_popup is invalid. Received: "));
            }
            case 75: {
              if ("layout/include_main_divetype_spinner_0".equals(tag)) {
                return new ItemDiveTypeBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_main_divetype_spinner is invalid. Received: "));
            }
            case 76: {
              if ("layout/include_main_logbookfilter_type_spinner_0".equals(tag)) {
                return new FilterTabsBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for include_main_logbookfilter_type_spinner is invalid. Received: "));
            }
            case 77: {
              if ("layout/item_bookmark_log_0".equals(tag)) {
                // item_bookmark_log, a list item layout, is handed to LogItemBinding with just the
                // root and component.
                return new LogItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_bookmark_log is invalid. Received: "));
            }
            case 78: {
              if ("layout/item_common_list_0".equals(tag)) {
                // 5 slots. The RelativeLayout named rlContainer is slot 0, the root, and is also
                // passed to the constructor together with the four children.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ItemBindingImpl.sViewsWithIds);
                View dvLine = ((View) bindings[1]);
                ImageView ivItemIcon = ((ImageView) bindings[2]);
                ImageView ivMore = ((ImageView) bindings[3]);
                RelativeLayout rlContainer = ((RelativeLayout) bindings[0]);
                TextView txTitle = ((TextView) bindings[4]);
                ItemBindingImpl itemBindingImpl = new ItemBindingImpl(bindingComponent, view, dvLine, ivItemIcon, ivMore, rlContainer, txTitle);
                itemBindingImpl.mDirtyFlags = -1;
                // The root's tag is cleared through the binding's container field, which must hold
                // the rlContainer passed to the constructor for this to reach the root.
                itemBindingImpl.container.setTag(null);
                itemBindingImpl.setRootTag(view);
                itemBindingImpl.invalidateAll();
                return itemBindingImpl;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_common_list is invalid. Received: "));
            }
            case 79: {
              if ("layout/item_condition_icon_0".equals(tag)) {
                // 5 slots for the condition item. All four children plus the slot-0 root are
                // passed to PercentProgressBinding.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, PercentProgressBinding.sViewsWithIds);
                ImageView ivWeather = ((ImageView) bindings[1]);
                ProgressBar progressBar = ((ProgressBar) bindings[4]);
                RelativeLayout root = ((RelativeLayout) bindings[0]);
                TextView tvTitle = ((TextView) bindings[2]);
                TextView txInfo = ((TextView) bindings[3]);
                PercentProgressBinding percentProgressBinding = new PercentProgressBinding(bindingComponent, view, ivWeather, progressBar, root, tvTitle, txInfo);
                // The flags are set through setMDirtyFlags, as in the other classes that expose a
                // setter instead of a public field.
                percentProgressBinding.setMDirtyFlags(-1);
                // Tags are cleared on every passed view except the ProgressBar: weather icon,
                // root, title and info text.
                ivWeather.setTag(null);
                root.setTag(null);
                tvTitle.setTag(null);
                txInfo.setTag(null);
                percentProgressBinding.setRootTag(view);
                percentProgressBinding.invalidateAll();
                return percentProgressBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_condition_icon is invalid. Received: "));
            }
            case 80: {
              if ("layout/item_date_log_in_day_0".equals(tag)) {
                return new HeaderItemScreenBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_date_log_in_day is invalid. Received: "));
            }
            case 81: {
              if ("layout/item_date_log_one_log_0".equals(tag)) {
                return new LogbookItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_date_log_one_log is invalid. Received: "));
            }
            case 82: {
              if ("layout/item_diving_snorkle_gallery_photo_0".equals(tag)) {
                return new MediaImageBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_diving_snorkle_gallery_photo is invalid. Received: "));
            }
            case 83: {
              if ("layout/item_log_share_media_0".equals(tag)) {
                return new MediaItemBinding3(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_log_share_media is invalid. Received: "));
            }
            case 84: {
              if ("layout/item_logdetail_media_0".equals(tag)) {
                // 12 slots with several custom views: a LikeIconView, a WidFixImgItemView, a
                // VideoPlayer and a SwipeLineUpdateAnimationView. Any class change in the layout
                // shows up as a ClassCastException on these casts.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 12, null, SwipeLineLayoutBinding.sViewsWithIds);
                LikeIconView ivFavIcon = ((LikeIconView) bindings[9]);
                ImageView ivPlayIcon = ((ImageView) bindings[6]);
                ImageView ivSmallImage = ((ImageView) bindings[11]);
                TextView ivSmallLayerText = ((TextView) bindings[10]);
                RelativeLayout mTopLayerLayout = ((RelativeLayout) bindings[8]);
                RelativeLayout mainLayer = ((RelativeLayout) bindings[2]);
                WidFixImgItemView swipeMainImage = ((WidFixImgItemView) bindings[4]);
                VideoPlayer swipeMainVideo = ((VideoPlayer) bindings[5]);
                ImageView vSmallFull = ((ImageView) bindings[7]);
                RelativeLayout backLayer = ((RelativeLayout) bindings[3]);
                SwipeLineUpdateAnimationView vSwipe = ((SwipeLineUpdateAnimationView) bindings[1]);
                // Six views are passed: play icon, small image, main image, main video, small full
                // image and swipe view. The layer layouts and texts are only type-checked.
                SwipeLineLayoutBinding swipeLineLayoutBinding = new SwipeLineLayoutBinding(bindingComponent, view, ivPlayIcon, ivSmallImage, swipeMainImage, swipeMainVideo, vSmallFull, vSwipe);
                swipeLineLayoutBinding.setMDirtyFlags(-1);
                ((ConstraintLayout) bindings[0]).setTag(null);
                // Besides the slot-0 root, only the swipe view in slot 1 has its tag cleared.
                vSwipe.setTag(null);
                swipeLineLayoutBinding.setRootTag(view);
                swipeLineLayoutBinding.invalidateAll();
                return swipeLineLayoutBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_logdetail_media is invalid. Received: "));
            }
            case 85: {
              if ("layout/item_media_share_grph_0".equals(tag)) {
                // 4 slots using the SimpleLayoutBinding.viewIdMap table. The RelativeLayout named
                // container is the slot-0 root and the LogDetailGraphView sits in slot 2.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SimpleLayoutBinding.viewIdMap);
                RelativeLayout container = ((RelativeLayout) bindings[0]);
                FrameLayout flInfo = ((FrameLayout) bindings[1]);
                LogDetailGraphView diveGraph = ((LogDetailGraphView) bindings[2]);
                View lineView = ((View) bindings[3]);
                SimpleLayoutBinding simpleLayoutBinding = new SimpleLayoutBinding(bindingComponent, view, container, lineView);
                // After the flags are set, the root's tag is cleared through the binding's
                // container field, re-cast to RelativeLayout. This depends on the constructor
                // storing the container passed in.
                simpleLayoutBinding.mDirtyFlags = -1;
                ((RelativeLayout) simpleLayoutBinding.container).setTag(null);
                simpleLayoutBinding.setRootTag(view);
                simpleLayoutBinding.invalidateAll();
                return simpleLayoutBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_media_share_grph is invalid. Received: "));
            }
            case 86: {
              if ("layout/item_one_log_in_day_group_0".equals(tag)) {
                // item_one_log_in_day_group is handed to VisibilityBinding, which sets itself up
                // from the root view.
                return new VisibilityBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_one_log_in_day_group is invalid. Received: "));
            }
            case 87: {
              if ("layout/item_recent_log_in_day_0".equals(tag)) {
                return new LogMediaItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_recent_log_in_day is invalid. Received: "));
            }
            case 88: {
              if ("layout/item_recent_log_one_log_0".equals(tag)) {
                return new LogbookItemBinding2(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for item_recent_log_one_log is invalid. Received: "));
            }
            case 89: {
              if ("layout/layer_menu_fragment_0".equals(tag)) {
                // 51 slots for the layer menu. The ConstraintLayout root is slot 0 and is also the
                // first constructor argument. The highest slot used is 50, the secure logo image.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 51, null, OnboardingBinding.sViewsWithIds);
                ConstraintLayout root = ((ConstraintLayout) bindings[0]);
                View overlayView = ((View) bindings[1]);
                ConstraintLayout clMenu1 = ((ConstraintLayout) bindings[2]);
                ConstraintLayout clMenu10 = ((ConstraintLayout) bindings[6]);
                ImageView ivMenu12 = ((ImageView) bindings[18]);
                ConstraintLayout clMenu13 = ((ConstraintLayout) bindings[12]);
                ConstraintLayout clMenu2 = ((ConstraintLayout) bindings[4]);
                ImageView ivMenu10 = ((ImageView) bindings[16]);
                ConstraintLayout clMenu11 = ((ConstraintLayout) bindings[10]);
                ConstraintLayout clMenu3 = ((ConstraintLayout) bindings[7]);
                ImageView ivMenu13 = ((ImageView) bindings[19]);
                ConstraintLayout clMenu14 = ((ConstraintLayout) bindings[13]);
                ConstraintLayout clMenu4 = ((ConstraintLayout) bindings[8]);
                ImageView ivMenu14 = ((ImageView) bindings[20]);
                ConstraintLayout clMenu15 = ((ConstraintLayout) bindings[14]);
                ConstraintLayout clMenu5 = ((ConstraintLayout) bindings[3]);
                ImageView ivMenu11 = ((ImageView) bindings[15]);
                ConstraintLayout clMenu12 = ((ConstraintLayout) bindings[9]);
                ConstraintLayout clMenu6 = ((ConstraintLayout) bindings[5]);
                ImageView ivMenu15 = ((ImageView) bindings[17]);
                ConstraintLayout clMenu16 = ((ConstraintLayout) bindings[11]);
                ConstraintLayout clMenu7 = ((ConstraintLayout) bindings[21]);
                ConstraintLayout clMenu17 = ((ConstraintLayout) bindings[28]);
                ImageView ivMenu22 = ((ImageView) bindings[42]);
                ConstraintLayout clMenu18 = ((ConstraintLayout) bindings[35]);
                ConstraintLayout clMenu19 = ((ConstraintLayout) bindings[25]);
                ImageView ivMenu20 = ((ImageView) bindings[39]);
                ConstraintLayout clMenu20 = ((ConstraintLayout) bindings[32]);
                ConstraintLayout clMenu21 = ((ConstraintLayout) bindings[23]);
                ImageView ivMenu25 = ((ImageView) bindings[37]);
                ConstraintLayout clMenu22 = ((ConstraintLayout) bindings[30]);
                ConstraintLayout clMenu23 = ((ConstraintLayout) bindings[26]);
                ImageView ivMenu21 = ((ImageView) bindings[40]);
                ConstraintLayout clMenu24 = ((ConstraintLayout) bindings[33]);
                ConstraintLayout clMenu25 = ((ConstraintLayout) bindings[27]);
                ImageView ivMenu23 = ((ImageView) bindings[41]);
                ConstraintLayout clMenu26 = ((ConstraintLayout) bindings[34]);
                ConstraintLayout clMenu8 = ((ConstraintLayout) bindings[22]);
                ImageView ivMenu24 = ((ImageView) bindings[36]);
                ConstraintLayout clMenu27 = ((ConstraintLayout) bindings[29]);
                ConstraintLayout clMenu9 = ((ConstraintLayout) bindings[24]);
                ImageView ivMenu16 = ((ImageView) bindings[38]);
                ConstraintLayout clMenu28 = ((ConstraintLayout) bindings[31]);
                TextView logoTv = ((TextView) bindings[48]);
                ImageView moreBackIv = ((ImageView) bindings[45]);
                ImageView moreCloseIv = ((ImageView) bindings[47]);
                ImageView moreHelpIv = ((ImageView) bindings[49]);
                RelativeLayout moreLayout = ((RelativeLayout) bindings[43]);
                ConstraintLayout secureLayout = ((ConstraintLayout) bindings[44]);
                ImageView secureLogoIv = ((ImageView) bindings[50]);
                TextView supportTv = ((TextView) bindings[46]);
                // Over forty views are passed, mixing ConstraintLayouts and ImageViews in an order
                // that matches neither slots nor name numbers. clMenu10 comes from slot 6 and
                // ivMenu12 from slot 18. The call continues on the next line and must stay aligned
                // with OnboardingBinding's parameters.
                OnboardingBinding onboardingBinding = new OnboardingBinding(bindingComponent, view, root, overlayView, clMenu1, clMenu10, ivMenu12, clMenu13, clMenu2, ivMenu10, clMenu11, clMenu3, ivMenu13, clMenu14, clMenu4, ivMenu14, clMenu15, clMenu5, ivMenu11, clMenu12, clMenu6, ivMenu15, clMenu16, clMenu7, clMenu17, ivMenu22, clMenu18,
                    clMenu19, ivMenu20, clMenu20, clMenu21, ivMenu25, clMenu22, clMenu23, ivMenu21, clMenu24, clMenu25, ivMenu23, clMenu26, clMenu8, ivMenu24, clMenu27, clMenu9, ivMenu16, clMenu28, moreLayout);
                // This class exposes its flags as dirtyFlags, so the all-bits value is written to
                // that field name.
                onboardingBinding.dirtyFlags = -1;
                root.setTag(null);
                onboardingBinding.setRootTag(view);
                onboardingBinding.invalidateAll();
                return onboardingBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for layer_menu_fragment is invalid. Received: "));
            }
            case 90: {
              if ("layout/layout_common_tab_0".equals(tag)) {
                // 3 slots for a tab: the FrameLayout root, the menu icon and the tab name. Both
                // children go to TitleImageBinding.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, TitleImageBinding.sViewsWithIds);
                ImageView ivMenu = ((ImageView) bindings[1]);
                TextView tvTabName = ((TextView) bindings[2]);
                TitleImageBinding titleImageBinding = new TitleImageBinding(bindingComponent, view, ivMenu, tvTabName);
                // Another class whose flag field is named dirtyFlags rather than mDirtyFlags.
                titleImageBinding.dirtyFlags = -1;
                ((FrameLayout) bindings[0]).setTag(null);
                titleImageBinding.setRootTag(view);
                titleImageBinding.invalidateAll();
                return titleImageBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for layout_common_tab is invalid. Received: "));
            }
            case 91: {
              if ("layout/layout_re_new_main_tab_0".equals(tag)) {
                // 6 slots. Four views are passed. Besides the root, the state icon, bottom border
                // and tab name have their tags cleared; the count text in slot 1 is passed but not
                // cleared.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, SelectableStatusBinding.sViewsWithIds);
                ImageView ivState = ((ImageView) bindings[5]);
                View vBottomBorder = ((View) bindings[2]);
                ConstraintLayout flTabContainer = ((ConstraintLayout) bindings[4]);
                TextView tvTabName = ((TextView) bindings[3]);
                TextView ucTvCount = ((TextView) bindings[1]);
                SelectableStatusBinding selectableStatusBinding = new SelectableStatusBinding(bindingComponent, view, ivState, vBottomBorder, tvTabName, ucTvCount);
                selectableStatusBinding.mDirtyFlags = -1;
                ((FrameLayout) bindings[0]).setTag(null);
                ivState.setTag(null);
                vBottomBorder.setTag(null);
                tvTabName.setTag(null);
                selectableStatusBinding.setRootTag(view);
                selectableStatusBinding.invalidateAll();
                return selectableStatusBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for layout_re_new_main_tab is invalid. Received: "));
            }
            case 92: {
              if ("layout/list_item_stopwatch_lap_0".equals(tag)) {
                // A null id table again, so all four slots come from binding tags. Each of the
                // three TextViews and the root is passed and then has its tag cleared.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null);
                LinearLayout rootLayout = ((LinearLayout) bindings[0]);
                TextView tvLapNumber = ((TextView) bindings[1]);
                TextView tvLapTime = ((TextView) bindings[2]);
                TextView txTotalTime = ((TextView) bindings[3]);
                StatsBinding statsBinding = new StatsBinding(bindingComponent, view, rootLayout, tvLapNumber, tvLapTime, txTotalTime);
                // dirtyFlags field naming, as in TitleImageBinding.
                statsBinding.dirtyFlags = -1;
                rootLayout.setTag(null);
                tvLapNumber.setTag(null);
                tvLapTime.setTag(null);
                txTotalTime.setTag(null);
                statsBinding.setRootTag(view);
                statsBinding.invalidateAll();
                return statsBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for list_item_stopwatch_lap is invalid. Received: "));
            }
            case 93: {
              if ("layout/log_book_map_fragment_0".equals(tag)) {
                // A single slot holding only the CoordinatorLayout root, gathered with no id
                // table.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
                // The local named container holds the binding itself. The constructor gets the
                // component, root and a literal 0, as in codes 24 and 29.
                PlaceholderBindingImpl container = new PlaceholderBindingImpl(bindingComponent, view, 0);
                container.mDirtyFlags = -1;
                ((CoordinatorLayout) bindings[0]).setTag(null);
                container.setRootTag(view);
                container.invalidateAll();
                return container;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for log_book_map_fragment is invalid. Received: "));
            }
            case 94: {
              if ("layout/logbookmap_list_item_0".equals(tag)) {
                // logbookmap_list_item is handed to LogbookMapItemBinding with only the root and
                // component.
                return new LogbookMapItemBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for logbookmap_list_item is invalid. Received: "));
            }
            case 95: {
              if ("layout/map_marker_logbook_0".equals(tag)) {
                // 5 slots for a map marker. Only the marker icon and marker name reach
                // IconTextItemBinding. The other two images are type-checked.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, IconTextItemBinding.sViewsWithIds);
                ImageView ivDivingLog = ((ImageView) bindings[1]);
                ImageView ivMapMarkerIcon = ((ImageView) bindings[2]);
                ImageView ivSelected = ((ImageView) bindings[3]);
                TextView tvMarkerName = ((TextView) bindings[4]);
                IconTextItemBinding iconTextItemBinding = new IconTextItemBinding(bindingComponent, view, ivMapMarkerIcon, tvMarkerName);
                iconTextItemBinding.mDirtyFlags = -1;
                ((ConstraintLayout) bindings[0]).setTag(null);
                iconTextItemBinding.setRootTag(view);
                iconTextItemBinding.invalidateAll();
                return iconTextItemBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for map_marker_logbook is invalid. Received: "));
            }
            case 96: {
              if ("layout/popup_share_image_0".equals(tag)) {
                return new ImageShareBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for popup_share_image is invalid. Received: "));
            }
            case 97: {
              if ("layout/stop_watch_fragment_0".equals(tag)) {
                // 26 slots for the stopwatch screen. The FrameLayout root is slot 0, and the
                // highest slot, 25, is the stop icon.
                Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 26, null, StatusLayoutBinding.sViewsWithIds);
                ImageView ivLap = ((ImageView) bindings[9]);
                ImageView ivReset = ((ImageView) bindings[8]);
                ImageView ivStart = ((ImageView) bindings[21]);
                ImageView ivStartIcon = ((ImageView) bindings[19]);
                ImageView ivStop = ((ImageView) bindings[25]);
                ImageView ivStopIcon = ((ImageView) bindings[23]);
                ImageView ivStopWatchShareBtn = ((ImageView) bindings[15]);
                ImageView ivStroke = ((ImageView) bindings[17]);
                ConstraintLayout lapLayout = ((ConstraintLayout) bindings[10]);
                ConstraintLayout resetLayout = ((ConstraintLayout) bindings[20]);
                ImageView rightButton = ((ImageView) bindings[1]);
                ImageView leftButton = ((ImageView) bindings[2]);
                ConstraintLayout startLayout = ((ConstraintLayout) bindings[18]);
                ConstraintLayout stopLayout = ((ConstraintLayout) bindings[24]);
                ConstraintLayout stopStartLayout = ((ConstraintLayout) bindings[22]);
                RecyclerView stopWatchListView = ((RecyclerView) bindings[13]);
                ConstraintLayout stopWatchTopLayout = ((ConstraintLayout) bindings[14]);
                ConstraintLayout subLayout = ((ConstraintLayout) bindings[16]);
                ConstraintLayout timeLayout = ((ConstraintLayout) bindings[7]);
                TextView tvMinute = ((TextView) bindings[6]);
                TextView tvSecondStart = ((TextView) bindings[3]);
                TextView tvSecondStop = ((TextView) bindings[4]);
                TextView tvSecondStopWatch = ((TextView) bindings[5]);
                TextView tvSubTitle = ((TextView) bindings[11]);
                TextView tvTitle = ((TextView) bindings[12]);
                // Fourteen views are passed. They include runs of ConstraintLayouts and four
                // TextViews in a row for minutes and seconds, so the compiler cannot catch a
                // misordered argument.
                StatusLayoutBinding statusLayoutBinding = new StatusLayoutBinding(bindingComponent, view, lapLayout, resetLayout, rightButton, leftButton, startLayout, stopLayout, stopStartLayout, stopWatchListView, stopWatchTopLayout, subLayout, tvMinute, tvSecondStart, tvSecondStop, tvSecondStopWatch);
                statusLayoutBinding.mDirtyFlags = -1;
                // Tags are cleared on six ConstraintLayouts in addition to the root. The start,
                // stop and reset layouts, among others, lose their layout markers before
                // setRootTag.
                lapLayout.setTag(null);
                resetLayout.setTag(null);
                ((FrameLayout) bindings[0]).setTag(null);
                startLayout.setTag(null);
                stopLayout.setTag(null);
                stopStartLayout.setTag(null);
                stopWatchTopLayout.setTag(null);
                statusLayoutBinding.setRootTag(view);
                statusLayoutBinding.invalidateAll();
                return statusLayoutBinding;
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for stop_watch_fragment is invalid. Received: "));
            }
            case 98: {
              if ("layout/toolbar_log_detail_0".equals(tag)) {
                return new LogbookEditBinding(view, bindingComponent);
              }
              throw new IllegalArgumentException(Helpers.concat(tag, "The tag for toolbar_log_detail is invalid. Received: "));
            }
          }
        }
      }
    }
    // Reached when layoutId is not in the table, so the code is 0, and also for a bucket or code
    // with no case. The caller gets null, meaning this mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload the library uses when a layout inflates into several root views. It checks for a tag
   * on the first root of a known layout, and every path that does not throw returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any table lookup or tag read, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation to a code as the single-view overload. A positive code marks a known
    // layout.
    int localizedLayoutId = layoutCodeById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined. A known layout whose first root has no tag throws
      // RuntimeException, while a present tag of any value falls through to the final return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in the table is built through this overload. For every input that gets past the
    // checks, the result is null.
    return null;
  }

  /**
   * Maps a layout tag string to a layout resource id through LayoutFileMap.layoutFiles. The value
   * 0 means unknown: null tags and tags missing from the map both return 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // The stored value is cast to Integer. An entry holding any other type would throw
    // ClassCastException here.
    Integer tmpVal = (Integer) LayoutFileMap.layoutFiles.get(tag);
    // A missing entry gives 0. Otherwise the Integer is unboxed, so a tag present in the map
    // returns the id stored for it.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR variable id into its name using DataBindingKeys.bindingNames, cast to String.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // No fallback is applied. Whatever the lookup returns for localId, including null for an id
    // with no entry, goes straight back to the caller.
    String tmpVal = (String) DataBindingKeys.bindingNames.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers for the library to consult alongside this one. Here that is only the
   * mapper generated for the data binding base adapters library.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so callers that compare results by identity will
    // not see the same object twice.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
