/*
 * Maps this module's twenty data-binding layouts to their binding classes and resolves layout tags
 * and BR ids back to names. A layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 20, and getDataBinder switches on that
 * number. It builds the matching binding only when the root view's tag names the same layout.
 * getLayoutId runs the other way, from a tag string to a resource id, through a nested holder map.
 * The nested BR map turns binding variable ids back into names, and collectDependencies lists the
 * mappers of the modules this one relies on.
 */
package com.vellator.lovehealth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellator.lovehealth.databinding.ActivityBloodpressRecordBindingImpl;
import com.vellator.lovehealth.databinding.ActivityBloodsugerRecordBindingImpl;
import com.vellator.lovehealth.databinding.ActivityBluetoothDeviceListBindingImpl;
import com.vellator.lovehealth.databinding.ActivityBodyweightRecordBindingImpl;
import com.vellator.lovehealth.databinding.ActivityCourseDetailBindingImpl;
import com.vellator.lovehealth.databinding.ActivityCourseLearnBindingImpl;
import com.vellator.lovehealth.databinding.ActivityEcgNotifyBindingImpl;
import com.vellator.lovehealth.databinding.ActivityEcgTrendFullBindingImpl;
import com.vellator.lovehealth.databinding.ActivityHwWearInstallBindingImpl;
import com.vellator.lovehealth.databinding.ActivityLessonDetailBindingImpl;
import com.vellator.lovehealth.databinding.ActivityMyCourseBindingImpl;
import com.vellator.lovehealth.databinding.ActivitySignRankingBindingImpl;
import com.vellator.lovehealth.databinding.ActivitySportRecordBindingImpl;
import com.vellator.lovehealth.databinding.ActivityUnregisterAccountBindingImpl;
import com.vellator.lovehealth.databinding.ActivityUricacidRecordBindingImpl;
import com.vellator.lovehealth.databinding.ActivityWhrRecordBindingImpl;
import com.vellator.lovehealth.databinding.FragmentDetailHtmlBindingImpl;
import com.vellator.lovehealth.databinding.FragmentDetailLessonBindingImpl;
import com.vellator.lovehealth.databinding.FragmentEcgPictureBindingImpl;
import com.vellator.lovehealth.databinding.LayoutCourseLearnHeadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout needs four edits that must agree: a new local constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and its tag in
 * InnerLayoutIdLookup. If any one is missed, that layout either resolves to null or fails the tag
 * check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * has to mean "not a layout of this module". They only need to be distinct and positive, and
   * they need not match any resource id.
   */
  private static final int LAYOUT_ACTIVITYBLOODPRESSRECORD = 1;

  private static final int LAYOUT_ACTIVITYBLOODSUGERRECORD = 2;

  private static final int LAYOUT_ACTIVITYBLUETOOTHDEVICELIST = 3;

  private static final int LAYOUT_ACTIVITYBODYWEIGHTRECORD = 4;

  private static final int LAYOUT_ACTIVITYCOURSEDETAIL = 5;

  private static final int LAYOUT_ACTIVITYCOURSELEARN = 6;

  private static final int LAYOUT_ACTIVITYECGNOTIFY = 7;

  private static final int LAYOUT_ACTIVITYECGTRENDFULL = 8;

  private static final int LAYOUT_ACTIVITYHWWEARINSTALL = 9;

  private static final int LAYOUT_ACTIVITYLESSONDETAIL = 10;

  private static final int LAYOUT_ACTIVITYMYCOURSE = 11;

  private static final int LAYOUT_ACTIVITYSIGNRANKING = 12;

  private static final int LAYOUT_ACTIVITYSPORTRECORD = 13;

  private static final int LAYOUT_ACTIVITYUNREGISTERACCOUNT = 14;

  private static final int LAYOUT_ACTIVITYURICACIDRECORD = 15;

  private static final int LAYOUT_ACTIVITYWHRRECORD = 16;

  private static final int LAYOUT_FRAGMENTDETAILHTML = 17;

  private static final int LAYOUT_FRAGMENTDETAILLESSON = 18;

  private static final int LAYOUT_FRAGMENTECGPICTURE = 19;

  private static final int LAYOUT_LAYOUTCOURSELEARNHEAD = 20;

  /**
   * Keyed by R.layout resource id, with the local constant as the value. It is sized for exactly
   * the twenty entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each put pairs one resource id with the constant of the same name, which is the value the
    // switch in getDataBinder tests.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bloodpress_record, LAYOUT_ACTIVITYBLOODPRESSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bloodsuger_record, LAYOUT_ACTIVITYBLOODSUGERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth_device_list, LAYOUT_ACTIVITYBLUETOOTHDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bodyweight_record, LAYOUT_ACTIVITYBODYWEIGHTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_detail, LAYOUT_ACTIVITYCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_learn, LAYOUT_ACTIVITYCOURSELEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_notify, LAYOUT_ACTIVITYECGNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_trend_full, LAYOUT_ACTIVITYECGTRENDFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hw_wear_install, LAYOUT_ACTIVITYHWWEARINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_detail, LAYOUT_ACTIVITYLESSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_course, LAYOUT_ACTIVITYMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_ranking, LAYOUT_ACTIVITYSIGNRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sport_record, LAYOUT_ACTIVITYSPORTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unregister_account, LAYOUT_ACTIVITYUNREGISTERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uricacid_record, LAYOUT_ACTIVITYURICACIDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whr_record, LAYOUT_ACTIVITYWHRRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_html, LAYOUT_FRAGMENTDETAILHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_lesson, LAYOUT_FRAGMENTDETAILLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecg_picture, LAYOUT_FRAGMENTECGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_course_learn_head, LAYOUT_LAYOUTCOURSELEARNHEAD);
  }

  /**
   * Resolves a single-root layout. It returns null for a layout id this module does not own,
   * throws if the view carries no tag or the wrong tag, and otherwise returns a new binding built
   * over the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup yields 0 for any resource id not registered above, which includes layouts from
    // other modules. Those ids skip the whole block and fall through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to be ours, so a foreign layout with no
      // tag still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 20 has a case, and each case either returns or throws. So for a
      // positive local id this switch never falls out to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLOODPRESSRECORD: {
          // The expected tag is "layout/", then the layout name, then "_0". For example, resource
          // id R.layout.activity_bloodpress_record looks up to 1, and a root tagged
          // "layout/activity_bloodpress_record_0" yields ActivityBloodpressRecordBindingImpl.
          if ("layout/activity_bloodpress_record_0".equals(tag)) {
            return new ActivityBloodpressRecordBindingImpl(component, view);
          }
          // Any other non-null tag reaches here, such as one naming a different layout. The
          // message carries the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_bloodpress_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOODSUGERRECORD: {
          if ("layout/activity_bloodsuger_record_0".equals(tag)) {
            return new ActivityBloodsugerRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bloodsuger_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHDEVICELIST: {
          if ("layout/activity_bluetooth_device_list_0".equals(tag)) {
            return new ActivityBluetoothDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBODYWEIGHTRECORD: {
          if ("layout/activity_bodyweight_record_0".equals(tag)) {
            return new ActivityBodyweightRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bodyweight_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDETAIL: {
          if ("layout/activity_course_detail_0".equals(tag)) {
            return new ActivityCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSELEARN: {
          if ("layout/activity_course_learn_0".equals(tag)) {
            return new ActivityCourseLearnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_learn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGNOTIFY: {
          if ("layout/activity_ecg_notify_0".equals(tag)) {
            return new ActivityEcgNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGTRENDFULL: {
          if ("layout/activity_ecg_trend_full_0".equals(tag)) {
            return new ActivityEcgTrendFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_trend_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHWWEARINSTALL: {
          if ("layout/activity_hw_wear_install_0".equals(tag)) {
            return new ActivityHwWearInstallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hw_wear_install is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLESSONDETAIL: {
          if ("layout/activity_lesson_detail_0".equals(tag)) {
            return new ActivityLessonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lesson_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOURSE: {
          if ("layout/activity_my_course_0".equals(tag)) {
            return new ActivityMyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNRANKING: {
          if ("layout/activity_sign_ranking_0".equals(tag)) {
            return new ActivitySignRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPORTRECORD: {
          if ("layout/activity_sport_record_0".equals(tag)) {
            return new ActivitySportRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sport_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNREGISTERACCOUNT: {
          if ("layout/activity_unregister_account_0".equals(tag)) {
            return new ActivityUnregisterAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unregister_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYURICACIDRECORD: {
          if ("layout/activity_uricacid_record_0".equals(tag)) {
            return new ActivityUricacidRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_uricacid_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHRRECORD: {
          // The same pattern traced for one layout: R.layout.activity_whr_record maps to 16, and
          // the tag must be exactly "layout/activity_whr_record_0".
          if ("layout/activity_whr_record_0".equals(tag)) {
            return new ActivityWhrRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whr_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILHTML: {
          if ("layout/fragment_detail_html_0".equals(tag)) {
            return new FragmentDetailHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_html is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILLESSON: {
          if ("layout/fragment_detail_lesson_0".equals(tag)) {
            return new FragmentDetailLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECGPICTURE: {
          if ("layout/fragment_ecg_picture_0".equals(tag)) {
            return new FragmentEcgPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ecg_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOURSELEARNHEAD: {
          if ("layout/layout_course_learn_head_0".equals(tag)) {
            return new LayoutCourseLearnHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_course_learn_head is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout, so the caller can ask another mapper,
    // such as those listed by collectDependencies.
    return null;
  }

  /**
   * Multi-root overload. None of this module's layouts is resolved here, so it returns null in
   * every case except one: an owned layout whose first view has no tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the read below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for foreign layout ids and for owned ones that passed the tag check.
    return null;
  }

  /**
   * Reverse lookup from a root tag to a layout resource id. It returns 0 for a null tag or a tag
   * not in the map, the same "not found" value used by INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Accessing sKeys is what initialises InnerLayoutIdLookup, so the twenty-entry map is built on
    // the first call and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a missing key gives 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Ids 0, 1 and 2 give "_all", "titleViewModel" and
   * "viewModel". SparseArray.get returns null for any other id, and that null is passed straight
   * back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list and new mapper instances are created on every call. The capacity of 4 matches the
   * four mappers added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // First entry is the androidx base-adapters mapper. The next three are the
    // DataBinderMapperImpl classes of other packages this module depends on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sydevex.baseframework.DataBinderMapperImpl());
    result.add(new com.sydevex.pufa.DataBinderMapperImpl());
    result.add(new com.sydevex.report.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the BR name table is filled only on first access to sKeys, under the JVM's
   * class-initialisation guarantee.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is paired with "_all". The other two ids carry the variable names used in this
      // module's layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "titleViewModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map that getLayoutId uses, built lazily on first access in
   * the same way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key must equal the string the matching switch case in getDataBinder compares against.
      // Otherwise getLayoutId and getDataBinder would disagree about the same layout.
      sKeys.put("layout/activity_bloodpress_record_0", com.vellator.lovehealth.R.layout.activity_bloodpress_record);
      sKeys.put("layout/activity_bloodsuger_record_0", com.vellator.lovehealth.R.layout.activity_bloodsuger_record);
      sKeys.put("layout/activity_bluetooth_device_list_0", com.vellator.lovehealth.R.layout.activity_bluetooth_device_list);
      sKeys.put("layout/activity_bodyweight_record_0", com.vellator.lovehealth.R.layout.activity_bodyweight_record);
      sKeys.put("layout/activity_course_detail_0", com.vellator.lovehealth.R.layout.activity_course_detail);
      sKeys.put("layout/activity_course_learn_0", com.vellator.lovehealth.R.layout.activity_course_learn);
      sKeys.put("layout/activity_ecg_notify_0", com.vellator.lovehealth.R.layout.activity_ecg_notify);
      sKeys.put("layout/activity_ecg_trend_full_0", com.vellator.lovehealth.R.layout.activity_ecg_trend_full);
      sKeys.put("layout/activity_hw_wear_install_0", com.vellator.lovehealth.R.layout.activity_hw_wear_install);
      sKeys.put("layout/activity_lesson_detail_0", com.vellator.lovehealth.R.layout.activity_lesson_detail);
      sKeys.put("layout/activity_my_course_0", com.vellator.lovehealth.R.layout.activity_my_course);
      sKeys.put("layout/activity_sign_ranking_0", com.vellator.lovehealth.R.layout.activity_sign_ranking);
      sKeys.put("layout/activity_sport_record_0", com.vellator.lovehealth.R.layout.activity_sport_record);
      sKeys.put("layout/activity_unregister_account_0", com.vellator.lovehealth.R.layout.activity_unregister_account);
      sKeys.put("layout/activity_uricacid_record_0", com.vellator.lovehealth.R.layout.activity_uricacid_record);
      sKeys.put("layout/activity_whr_record_0", com.vellator.lovehealth.R.layout.activity_whr_record);
      sKeys.put("layout/fragment_detail_html_0", com.vellator.lovehealth.R.layout.fragment_detail_html);
      sKeys.put("layout/fragment_detail_lesson_0", com.vellator.lovehealth.R.layout.fragment_detail_lesson);
      sKeys.put("layout/fragment_ecg_picture_0", com.vellator.lovehealth.R.layout.fragment_ecg_picture);
      sKeys.put("layout/layout_course_learn_head_0", com.vellator.lovehealth.R.layout.layout_course_learn_head);
    }
  }
}
