/*
 * Holds shared literals: page size, image base URLs, event and request codes, table ids, date
 * patterns, form field type tags and field keys, picker limits, extra keys and dictionary type
 * keys. Nothing is computed, so changing a value changes it for every reader at once.
 */
package com.mf.yunniu.common;

public class CommonConstant {
    /**
     * BaseListActivity and BaseListFragment start their pageSize from this, so it sets both the
     * rows per page and the product pageSize * pageNum that their load-more checks compare with
     * the total.
     */
    public static final int PageSize = 20;
    /**
     * Both image base URLs hold the same string, but they are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String imgBaseUrl = "https://cdn.example/static/app/";
    public static final String IconImgBaseUrl = "https://cdn.example/static/app/";
    /**
     * Event codes 10002, 10003, 10005 and 10022 all differ; a new event needs its own value so
     * code comparing codes can tell them apart.
     */
    public static final int EVENT_UPDATE_INFO = 10002;
    public static final int EVENT_DELETE_INFO = 10003;
    public static final int EVENT_UPDATE_HOUSE = 10005;
    public static final int BUILD_UPDATE_INFO = 10022;
    public static final int RESIDENT_TABLE = 101;
    public static final int BUILDING_TABLE = 102;
    public static final int HOUSE_TABLE = 103;
    public static final int VEHICLE_TABLE = 104;
    public static final int ORG_TABLE = 105;


    /**
     * Patterns use java.text.SimpleDateFormat letters: MM is month, mm is minute and HH is a
     * 24-hour hour.
     */
    public static final String TFORMATE_YMD="yyyy-MM-dd";
    public static final String TFORMATE_YMDHM="yyyy-MM-dd HH:mm";
    public static final String TFORMATE_YMDHMS="yyyy-MM-dd HH:mm:ss";

    /**
     * TABLE_ constants hold field type tags and TABLE_FIELD_ constants hold field key names, each
     * in the exact spelling and case of its value, such as "imageSimple" or "rentResidentId".
     */
    public static final String TABLE_TEXT = "text";
    public static final String TABLE_TEXT_AREA = "textarea";
    public static final String TABLE_SELECT = "select";
    public static final String TABLE_DATE = "date";
    public static final String TABLE_DATE_TIME = "datetime";
    public static final String TABLE_IMAGE = "imageSimple";
    public static final String TABLE_FIELD_SEX = "sex";
    public static final String TABLE_FIELD_BIRTHDAY = "birthday";
    public static final String TABLE_FIELD_RESIDENT = "rentResidentId";
    public static final String TABLE_FIELD_HOUSE = "belongAddress";
    public static final String TABLE_FIELD_HOUSE1 = "houseId";
    public static final String TABLE_FIELD_HOUSE2 = "liveAddress";
    public static final String TABLE_FIELD_GRIDID = "gridId";
    public static final String TABLE_FIELD_MIR_GRIDID = "microGridId";
    public static final String TABLE_FIELD_COMMUNITYID = "communityId";
    public static final String TABLE_FIELD_STREET = "belongStreet";
    public static final String TABLE_FIELD_VOTE_LIMIT = "vote_limit";
    public static final String TABLE_FIELD_BUILDING ="buildingNumber";
    public static final String TABLE_FIELD_UNIT = "unit";
    public static final String TABLE_FIELD_CENSUS_CITY = "censusCity";
    public static final String TABLE_FIELD_DEPTID = "deptId";

    /**
     * The codes are 1001, 1002, 1004 and 1005, not in declaration order: DRAFT_RESIDENT is 1002.
     */
    public static final int UPDATE_RESIDENT = 1001;
    public static final int ADDRESSEE = 1004;
    public static final int DRAFT_RESIDENT = 1002;
    public static final int UPDATERESSEE = 1005;

    /**
     * Caps are one video and 8, 6, 9 or 3 pictures; the suffix does not follow the value, since
     * NUM2 is 6, NUM3 is 3 and NUM4 is 9.
     */
    public static final int MAX_SELECT_VIDEO_NUM = 1;
    public static final int MAX_SELECT_PIC_NUM = 8;
    public static final int MAX_SELECT_PIC_NUM2 = 6;
    public static final int MAX_SELECT_PIC_NUM4 = 9;

    public static final int MAX_SELECT_PIC_NUM3 = 3;
    /**
     * Activity-result codes: requests 10 and 12, results 11 and 13, and 189 for CHOOSE_REQUEST.
     */
    public static final int REQUEST_CODE_MAIN = 10;
    public static final int RESULT_CODE_VIEW_IMG = 11;
    public static final int REQUEST_CODE_BILL = 12;
    public static final int RESULT_CODE_BILL = 13;
    public static final int CHOOSE_REQUEST = 189;
    /**
     * String keys; a value must be spelled the same where it is written and where it is read back.
     */
    public static final String POSITION = "position";
    public static final String IMG_LIST = "img_list";
    public static final String IMG_RECORD_ID = "img_record_id";
    public static final String NEED_DELETE = "need_delete";
    public static final String KEY_RESIDENT_DRAFT = "ResidentDraft";

    //腾讯地图key
    public static final String TM_KEY = "YOUR_TENCENT_MAP_KEY";


    //退役军人数据字典
    public static final String SYS_USER_SEX = "sys_user_sex";

    //易地扶贫群众
    public static final String TABLE_NUMBER = "number";
    /**
     * More field type tags, with "digit" under TABLE_DOUBLE and "idcard" under TABLE_ID_CARD.
     */
    public static final String TABLE_IMAGE_MULTIPLE = "imageMultiple";
    public static final String TABLE_FOCUS_PERSON = "focus_person";
    public static final String TABLE_ID_CARD = "idcard";
    public static final String TABLE_DICT= "dict";
    public static final String TABLE_DOUBLE= "digit";
    public static final String TABLE_PHONE= "phone";

    //特种人群 戒毒人员
    public static final String DRUG_ADDICTS_CONCERN_DEGREE = "drug_addicts_concern_degree";
    /**
     * Dictionary type keys, each a snake_case string.
     */
    public static final String DRUG_ADDICTS_CONTROL_SITUATION = "drug_addicts_control_situation";
    public static final String DRUG_ADDICTS_CRIME_HISTORY = "drug_addicts_crime_history";

    //信访
    public static final String VISITS_CURRENT_SITUATION = "visits_current_situation";
    public static final String VISITS_PETITION_QUESTIONS = "visits_petition_questions";
    public static final String VISITS_PETITION_TYPE = "visits_petition_type";

    //外来务工
    public static final String MIGRANT_WORKERS_TYPE = "migrant_workers_type";
    //社区矫正
    public static final String CORRECTION_TERMINATION_TYPE = "correction_termination_type";
    public static final String CORRECTION_CORRECTION_TYPE = "correction_correction_type";
    public static final String CORRECTION_CRIME_TYPE = "correction_crime_type";
    public static final String CORRECTION_CONCERN_DEGREE = "correction_concern_degree";

    //精神障碍
    public static final String MENTAL_DISORDERS_ECONOMIC_SITUATION = "mental_disorders_economic_situation";
    public static final String MENTAL_DISORDERS_DIAGNOSTIC_TYPE = "mental_disorders_diagnostic_type";
    public static final String MENTAL_DISORDERS_ASSESSMENT_LEVEL = "mental_disorders_assessment_level";
    //基础病
    public static final String BASE_DISEASE = "base_disease";
    //来源头
    public static final String CLIENT_TYPE = "client_type";

}
