/*
 * Maps numeric focus-person category codes to enum constants, each carrying a display title, a key
 * string and two view classes: one for adding a record and one for showing its details. typeOf
 * turns a single code into a constant, and createAddView and createInfoView then build that
 * constant's view by reflection through a constructor taking a Context. Each constant keeps at
 * most one add view and one info view in mutable fields. Since a constant is one shared instance,
 * every caller that asks the same constant with an equal Context gets back the same view object.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import android.content.Context;

import com.mf.yunniu.view.aged.AddAgedView;
import com.mf.yunniu.view.aged.AgedInfoView;
import com.mf.yunniu.view.correction.AddCorrectionView;
import com.mf.yunniu.view.correction.CorrectionInfoView;
import com.mf.yunniu.view.cult.AddCultView;
import com.mf.yunniu.view.cult.CultInfoView;
import com.mf.yunniu.view.defraud.AddDefraudView;
import com.mf.yunniu.view.defraud.DefraudInfoView;
import com.mf.yunniu.view.departure.AddDepartureAgedView;
import com.mf.yunniu.view.departure.DepartureAgedInfoView;
import com.mf.yunniu.view.difficult_child.AddDifficultChildView;
import com.mf.yunniu.view.difficult_child.DifficultChildInfoView;
import com.mf.yunniu.view.disability.AddDisabilityView;
import com.mf.yunniu.view.disability.DisabilityInfoView;
import com.mf.yunniu.view.disease.AddDiseaseView;
import com.mf.yunniu.view.disease.DiseaseInfoView;
import com.mf.yunniu.view.drug_addicts.AddDrugAddictsView;
import com.mf.yunniu.view.drug_addicts.DrugAddictsInfoView;
import com.mf.yunniu.view.elderly.AddElderlyView;
import com.mf.yunniu.view.elderly.ElderlyInfoView;
import com.mf.yunniu.view.emancipist.AddEmancipistView;
import com.mf.yunniu.view.emancipist.EmancipistInfoView;
import com.mf.yunniu.view.focus.AddFocusView;
import com.mf.yunniu.view.focus.FocusInfoView;
import com.mf.yunniu.view.mental_disorders.AddMentalDisordersView;
import com.mf.yunniu.view.mental_disorders.MentalDisordersInfoView;
import com.mf.yunniu.view.migrant_workers.AddMigrantWorkersView;
import com.mf.yunniu.view.migrant_workers.MigrantWorkersInfoView;
import com.mf.yunniu.view.orphaned_children.AddOrphanedChildView;
import com.mf.yunniu.view.orphaned_children.OrphanedChildInfoView;
import com.mf.yunniu.view.subsistence.AddSubsistenceView;
import com.mf.yunniu.view.subsistence.SubsistenceInfoView;
import com.mf.yunniu.view.visits.AddVisitsView;
import com.mf.yunniu.view.visits.VisitsInfoView;

/**
 * <p>类描述： 关注人员类型工具
 * <p>
 */

public enum FocusPeopleType {
  SUBSIDE("5,13,14", "老人补贴表", "subside",AddAgedView.class, AgedInfoView.class),
  DISABILITY("8", "残疾信息表", "disability",AddDisabilityView.class, DisabilityInfoView.class),
  DEPARTURE("17", "离任老人补贴表", "departureForm",AddDepartureAgedView.class, DepartureAgedInfoView.class),
  ORPHAN("18", "孤寡儿童表", "orphanForm",AddOrphanedChildView.class, OrphanedChildInfoView.class),
  DIFFICULTY("19", "困难儿童表", "difficultyChild",AddDifficultChildView.class, DifficultChildInfoView.class),
  SUBSISTENCE("20", "低保信息表", "subsistenceForm",AddSubsistenceView.class, SubsistenceInfoView.class),
  LIVINGALONEOLD("12", "独居孤寡老人", "lonelyElderly",AddElderlyView.class, ElderlyInfoView.class),
  CORRECTOR("1", "社区矫正人员", "communityCorrection",AddCorrectionView.class, CorrectionInfoView.class),
  PSYCHOPATH("7", "肇事肇祸精神病人及其监护人", "communityMentalDisorders",AddMentalDisordersView.class, MentalDisordersInfoView.class),
  DRUGADDICT("2", "吸毒人员", "drugAddicts",AddDrugAddictsView.class, DrugAddictsInfoView.class),
  CULTIST("34", "邪教人员", "cult",AddCultView.class, CultInfoView.class),
  PETITIONING("30", "信访人员", "visits",AddVisitsView.class, VisitsInfoView.class),
  DEFRAUD("35", "电诈人员", "defraud",AddDefraudView.class, DefraudInfoView.class),
  SERIOUSPATIENT("15", "严重基础病人", "disease",AddDiseaseView.class, DiseaseInfoView.class),
  MIGRANTWORKER("36", "在外务工人员", "migrantWorkers",AddMigrantWorkersView.class, MigrantWorkersInfoView.class),
  EMANCIPIST("3", "刑满释放人员表", "sentenceRelease",AddEmancipistView.class, EmancipistInfoView.class),
  ;
  /**
   * This holds a category code or a comma-separated list of codes. typeOf is the only way back
   * from a code to a constant, and its cases must be kept in step with these strings by hand.
   */
  private final String type;
  private final String title;
  private final String filed;
  /**
   * Both view classes must declare a constructor taking exactly one Context, because the create
   * methods look it up by that signature. A class without one makes construction throw; the
   * exception is caught and printed, and the cache is left null.
   */
  private final Class<? extends AddFocusView> addView;
  private final Class<? extends FocusInfoView> infoView;

  FocusPeopleType(String type, String title,String filed, Class<? extends AddFocusView> addView, Class<? extends FocusInfoView> infoView) {
    this.type = type;
    this.title = title;
    this.filed = filed;
    this.addView = addView;
    this.infoView = infoView;
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getFiled() {
    return filed;
  }

  public Class<? extends AddFocusView> getAddView() {
    return addView;
  }

  public Class<? extends FocusInfoView> getInfoView() {
    return infoView;
  }

  /**
   * The cached add view lives as long as the enum constant itself. It stays referenced until a
   * call with a different Context replaces it.
   */
  private AddFocusView addFocusView;

  // The add view is cached and recreated when requested for a different context
  public  AddFocusView createAddView(Context context) {
    // The Context must be non-null once a view is cached, because equals is called on it in the
    // second branch. When it equals the cached view's Context, the existing view is returned
    // untouched.
    if(addFocusView==null)
      try {

        // If this reflective construction fails, the exception is only printed, so the method
        // returns null and the next call tries again.
        addFocusView =   addView.getDeclaredConstructor(Context.class).newInstance(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    else if(!context.equals(addFocusView.getContext())){
      // The old view's dispatch runs before its reference is dropped. The reference is then
      // cleared before rebuilding, so a failed construction returns null rather than the old view.
      addFocusView.dispatch();
      addFocusView=null;
      try {
        addFocusView =   addView.getDeclaredConstructor(Context.class).newInstance(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return addFocusView;
  }

  /**
   * This is cached separately from the add view, so the two may belong to different Contexts at
   * the same time.
   */
  private FocusInfoView focusInfoView;

  public FocusInfoView createInfoView(Context context) {
    // Like createAddView, the cached info view is recreated when requested for a different context.
    if(focusInfoView==null || !context.equals(focusInfoView.getContext())){
      // Dropped first, so a failed construction returns null rather than the old view.
      focusInfoView=null;
      try {
        focusInfoView =   infoView.getDeclaredConstructor(Context.class).newInstance(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return focusInfoView;
  }

  /**
   * A code with no case, such as "4", returns null. A null code throws NullPointerException,
   * because a switch on a String dereferences it.
   */
  public static FocusPeopleType typeOf(String type) {
    switch (type) {
      case "1":
        return CORRECTOR;
      case "2":
        return DRUGADDICT;
      case "3":
        return EMANCIPIST;
      // Three codes share one constant: typeOf("13") returns SUBSIDE, whose getType gives
      // "5,13,14". Comparing getType with the code passed in therefore fails for this category.
      case "5":
      case "13":
      case "14":
        return SUBSIDE;
      case "7":
        return PSYCHOPATH;
      case "8":
        return DISABILITY;
      case "12":
        return LIVINGALONEOLD;
      case "15":
        return SERIOUSPATIENT;
      case "17":
        return DEPARTURE;
      case "18":
        return ORPHAN;
      case "19":
        return DIFFICULTY;
      case "20":
        return SUBSISTENCE;
      case "30":
        return PETITIONING;
      case "34":
        return CULTIST;
      case "35":
        return DEFRAUD;
      case "36":
        return MIGRANTWORKER;
    }
    return null;
  }

}
