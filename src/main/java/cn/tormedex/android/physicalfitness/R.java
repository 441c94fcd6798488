package cn.tormedex.android.physicalfitness;

public final class R {
    public static final class array {
        public static final int str_shentizhishu_result=0x7f060000;
        public static final int test_item_title=0x7f060001;
        public static final int test_item_content=0x7f060002;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int textColor=0x7f010001;
        /**  Ad testing flag 
         <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>false</code></td><td>0</td><td></td></tr>
<tr><td><code>true</code></td><td>1</td><td></td></tr>
</table>
        */
        public static final int testing=0x7f010002;
        /**  Interval to refresh ad banner (seconds, 0 - no refresh) 
         <p>Must be an integer value, such as "<code>100</code>".</p>
        */
        public static final int refreshInterval=0x7f010003;
    }
    public static final class color {
        public static final int bg=0x7f070000;
    }
    public static final class drawable {
        public static final int black=0x7f020002;
        public static final int blue=0x7f020004;
        public static final int icon=0x7f020000;
        public static final int ltgray=0x7f020005;
        public static final int spider=0x7f020001;
        public static final int white=0x7f020003;
    }
    public static final class id {
        public static final int name=0x7f090000;
        public static final int _id=0x7f090015;
        public static final int LinearLayout01=0x7f090001;
        public static final int input_user_info_name=0x7f090002;
        public static final int LinearLayout02=0x7f090003;
        public static final int sexgroup=0x7f090004;
        public static final int LinearLayout03=0x7f090007;
        public static final int sex_male=0x7f090005;
        public static final int sex_female=0x7f090006;
        public static final int input_user_info_birthday=0x7f090008;
        public static final int LinearLayout05=0x7f090009;
        public static final int LinearLayout06=0x7f09000b;
        public static final int input_user_info_weigth=0x7f09000a;
        public static final int LinearLayout07=0x7f09000d;
        public static final int input_user_info_lenght=0x7f09000c;
        public static final int LinearLayout09=0x7f09000f;
        public static final int input_user_info_waist=0x7f09000e;
        public static final int LinearLayout08=0x7f090011;
        public static final int input_user_info_hip=0x7f090010;
        public static final int Button_login_reset=0x7f090013;
        public static final int Button_login_submit=0x7f090012;
        /**  借以显示测量项目答案的占位符 
比如 “超重”  “良好” 
        */
        public static final int end_input_result=0x7f090014;
        public static final int result_number=0x7f090016;
        /**  显示测量项目答案量化单位（比如：“kg” “cm”等） 
        */
        public static final int unit=0x7f090017;
        public static final int result=0x7f090018;
        public static final int list_pre=0x7f090019;
        public static final int list_next=0x7f09001a;
        public static final int result_list=0x7f09001b;
        public static final int result_spider_view=0x7f09001c;
        /** Fitness Index 
        */
        public static final int shentizhishu=0x7f09001d;
        /** 腰围臀围比 Ratio of Waist and hip
        */
        public static final int yaotunbi=0x7f09001e;
        /** User's age 
        */
        public static final int age=0x7f090020;
        /** User's sex 
        */
        public static final int sex=0x7f09001f;
        public static final int menu_user_list=0x7f090021;
        public static final int menu_add_user=0x7f090022;
        public static final int menu_about=0x7f090023;
        public static final int menu_exist=0x7f090024;
        public static final int menu_dotest=0x7f090025;
        public static final int menu_viewresult=0x7f090026;
        public static final int menu_body_info=0x7f090027;
        public static final int menu_manage_user=0x7f090028;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int file_row=0x7f030001;
        public static final int input_user_info=0x7f030002;
        public static final int main=0x7f030003;
        public static final int test_items=0x7f030004;
        public static final int test_items_row=0x7f030005;
        public static final int test_result=0x7f030006;
        public static final int user_body_detail=0x7f030007;
        public static final int user_row=0x7f030008;
    }
    public static final class menu {
        public static final int index=0x7f080000;
        public static final int main=0x7f080001;
    }
    public static final class raw {
        public static final int physicalfitness=0x7f040000;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int str_ok=0x7f050002;
        public static final int str_no=0x7f050003;
        public static final int str_reset=0x7f050004;
        public static final int str_error=0x7f050005;
        public static final int str_delete=0x7f050006;
        public static final int str_delete_ok=0x7f050007;
        public static final int str_wait=0x7f050008;
        public static final int str_dialog_import=0x7f050009;
        public static final int str_import_complete=0x7f05000a;
        public static final int str_test_items_list=0x7f05000b;
        public static final int str_user_not_exist=0x7f05000c;
        public static final int str_user_not_login=0x7f05000d;
        /** Fitness index 健康指数 
        */
        public static final int str_shentizhishu=0x7f05000e;
        public static final int str_shentizhishu_detail=0x7f05000f;
        /** 腰臀比率 
        */
        public static final int str_yaotunbi=0x7f050011;
        public static final int str_yaotunbi_detail=0x7f050012;
        public static final int str_yaotunbi_error=0x7f050013;
        public static final int str_yaotunbi_normal=0x7f050014;
        public static final int str_result_count=0x7f050015;
        public static final int str_result_list_name=0x7f050016;
        public static final int str_result_list_num=0x7f050017;
        public static final int str_result_list_code=0x7f050018;
        public static final int str_result_list_pre=0x7f050019;
        public static final int str_result_list_next=0x7f05001a;
        public static final int menu_user_list=0x7f05001b;
        public static final int menu_bodyinfo=0x7f05001d;
        public static final int menu_manage_user=0x7f05001c;
        public static final int menu_add_user=0x7f05001e;
        public static final int menu_import=0x7f05001f;
        public static final int menu_dotest=0x7f050020;
        public static final int menu_viewresult=0x7f050021;
        public static final int menu_about=0x7f050022;
        public static final int menu_exist=0x7f050023;
        public static final int menu_about_content=0x7f050025;
        public static final int menu_exist_content=0x7f050024;
        public static final int str_no_data=0x7f050010;
        public static final int input_user_info_name=0x7f050026;
        public static final int input_user_info_sex=0x7f050027;
        public static final int input_user_info_sex_male=0x7f050028;
        public static final int input_user_info_sex_female=0x7f050029;
        public static final int input_user_info_birthday=0x7f05002a;
        public static final int input_user_info_image=0x7f05002b;
        public static final int input_user_info_weigth=0x7f05002c;
        public static final int input_user_info_lenght=0x7f05002d;
        public static final int input_user_info_waist=0x7f05002e;
        public static final int input_user_info_hip=0x7f05002f;
        public static final int input_user_success=0x7f050030;
        public static final int end_input_result=0x7f050031;
        public static final int input_result=0x7f050032;
        public static final int input_unit_kg=0x7f050033;
        public static final int input_unit_cm=0x7f050034;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_android_galleryItemBackground com.cn.tormedex.android.physicalfitness:galleryItemBackground}</code></td><td>user defined background for the items</td></tr>
           </table>
           @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery={
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.
        
          
        <p>Description: user defined background for the items
        
        
        <p>This is a private symbol.
          @attr name android:galleryItemBackground
        */
        public static final int Gallery_android_galleryItemBackground = 0;
        /** Attributes that can be used with a com_wooboo_adlib_android_WoobooAdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_wooboo_adlib_android_WoobooAdView_backgroundColor com.cn.tormedex.android.physicalfitness:backgroundColor}</code></td><td> Ad banner background color </td></tr>
           <tr><td><code>{@link #com_wooboo_adlib_android_WoobooAdView_textColor com.cn.tormedex.android.physicalfitness:textColor}</code></td><td> Ad banner text color </td></tr>
           <tr><td><code>{@link #com_wooboo_adlib_android_WoobooAdView_testing com.cn.tormedex.android.physicalfitness:testing}</code></td><td> Ad testing flag </td></tr>
           <tr><td><code>{@link #com_wooboo_adlib_android_WoobooAdView_refreshInterval com.cn.tormedex.android.physicalfitness:refreshInterval}</code></td><td> Interval to refresh ad banner (seconds, 0 - no refresh) </td></tr>
           </table>
           @see #com_wooboo_adlib_android_WoobooAdView_backgroundColor
           @see #com_wooboo_adlib_android_WoobooAdView_textColor
           @see #com_wooboo_adlib_android_WoobooAdView_testing
           @see #com_wooboo_adlib_android_WoobooAdView_refreshInterval
         */
        public static final int[] com_wooboo_adlib_android_WoobooAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link cn.tormedex.android.physicalfitness.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        
          
        <p>Description:

         Ad banner background color 

        
        
          @attr name com.cn.tormedex.android.physicalfitness:backgroundColor
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link cn.tormedex.android.physicalfitness.R.attr#textColor}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        
          
        <p>Description:

         Ad banner text color 

        
        
          @attr name com.cn.tormedex.android.physicalfitness:textColor
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_textColor = 1;
        /**
          <p>This symbol is the offset where the {@link cn.tormedex.android.physicalfitness.R.attr#testing}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        
          
        <p>Description:

         Ad testing flag 

        <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>false</code></td><td>0</td><td></td></tr>
<tr><td><code>true</code></td><td>1</td><td></td></tr>
</table>

        
          @attr name com.cn.tormedex.android.physicalfitness:testing
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_testing = 2;
        /**
          <p>This symbol is the offset where the {@link cn.tormedex.android.physicalfitness.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        
          
        <p>Description:

         Interval to refresh ad banner (seconds, 0 - no refresh) 

        <p>Must be an integer value, such as "<code>100</code>".</p>
        
          @attr name com.cn.tormedex.android.physicalfitness:refreshInterval
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_refreshInterval = 3;
    };
}
