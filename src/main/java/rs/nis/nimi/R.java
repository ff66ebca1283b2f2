package rs.nis.nimi;

/** Auto-generated R.java — resource IDs for the application. */
public final class R {

    private R() {}

    /** Animations. */
    public static final class anim {
        private anim() {}
        public static int slide_enter = 2130772012;
        public static int slide_exit = 2130772013;
        public static int slide_in = 2130772014;
        public static int slide_out = 2130772015;
    }

    /** Array resources. */
    public static final class array {
        private array() {}

        // Per-letter content/title pairs.
        public static int A_content = 2130903040;
        public static int A_title = 2130903041;

        public static int B_content = 2130903042;
        public static int B_title = 2130903043;

        public static int C_content = 2130903044;
        public static int C_title = 2130903045;

        public static int D_content = 2130903046;
        public static int D_title = 2130903047;

        public static int E_content = 2130903048;
        public static int E_title = 2130903049;

        public static int F_content = 2130903050;
        public static int F_title = 2130903051;

        public static int G_content = 2130903052;
        public static int G_title = 2130903053;

        public static int H_content = 2130903054;
        public static int H_title = 2130903055;

        public static int I_content = 2130903056;
        public static int I_title = 2130903057;

        public static int J_content = 2130903058;
        public static int J_title = 2130903059;

        public static int K_content = 2130903060;
        public static int K_title = 2130903061;

        public static int LJ_content = 2130903062;
        public static int LJ_title = 2130903063;

        public static int L_content = 2130903064;
        public static int L_title = 2130903065;

        public static int M_content = 2130903066;
        public static int M_title = 2130903067;

        public static int NJ_content = 2130903068;
        public static int NJ_title = 2130903069;

        public static int N_content = 2130903070;
        public static int N_title = 2130903071;

        public static int O_content = 2130903072;
        public static int O_title = 2130903073;

        public static int P_content = 2130903074;
        public static int P_title = 2130903075;

        public static int R_content = 2130903076;
        public static int R_title = 2130903077;

        public static int S_content = 2130903078;
        public static int S_title = 2130903079;

        public static int T_content = 2130903080;
        public static int T_title = 2130903081;

        public static int U_content = 2130903082;
        public static int U_title = 2130903083;

        public static int V_content = 2130903084;
        public static int V_title = 2130903085;

        public static int Z_content = 2130903086;
        public static int Z_title = 2130903087;

        public static int array_laws = 2130903088;

        // Letters with diacritics.
        public static int Ć_content = 2130903089;
        public static int Ć_title = 2130903090;

        public static int Č_content = 2130903091;
        public static int Č_title = 2130903092;

        public static int Đ_content = 2130903093;
        public static int Đ_title = 2130903094;

        public static int Š_content = 2130903095;
        public static int Š_title = 2130903096;

        public static int Ž_content = 2130903097;
        public static int Ž_title = 2130903098;
    }

    /** Colors. */
    public static final class color {
        private color() {}
        public static int colorAccent = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int color_background = 2131099702;
        public static int color_light_gray_0 = 2131099703;
        public static int color_light_gray_1 = 2131099704;
        public static int color_light_gray_2 = 2131099705;
        public static int color_light_gray_3 = 2131099706;
        public static int color_white = 2131099707;
    }

    /** Dimensions. */
    public static final class dimen {
        private dimen() {}
        public static int dimen_16dp = 2131165328;
        public static int dimen_24dp = 2131165329;
        public static int dimen_4dp = 2131165330;
        public static int dimen_8dp = 2131165331;
    }

    /** Drawables. */
    public static final class drawable {
        private drawable() {}
        public static int about_icon_address = 2131230839;
        public static int about_icon_email = 2131230840;
        public static int about_icon_facebook = 2131230841;
        public static int about_icon_google_play = 2131230842;
        public static int about_icon_instagram = 2131230843;
        public static int about_icon_link = 2131230844;
        public static int about_icon_old_phone = 2131230845;
        public static int about_icon_phone = 2131230846;
        public static int about_icon_pin = 2131230847;
        public static int about_icon_twitter = 2131230848;
        public static int calculator_button = 2131230859;
        public static int calculator_grey = 2131230860;
        public static int calculator_grey_png = 2131230861;
        public static int calculator_red = 2131230862;
        public static int calculator_red_png = 2131230863;
        public static int cover_background = 2131230883;
        public static int dialog_icon_info = 2131230889;
        public static int google_map_nimi = 2131230890;
        public static int navigation_icon_about_us = 2131230971;
        public static int navigation_icon_contact = 2131230972;
        public static int navigation_icon_home = 2131230973;
        public static int splash_logo_white = 2131230987;
        public static int splash_screen = 2131230988;
        public static int tile_calculator = 2131230990;
        public static int tile_calendar = 2131230991;
        public static int tile_dictionary = 2131230992;
        public static int tile_manage_bills = 2131230993;
        public static int tile_news = 2131230994;
        public static int tile_nontaxable = 2131230995;
        public static int tile_regulations = 2131230996;
    }

    /** Ids (views / view tags). */
    public static final class id {
        private id() {}
        public static int about_us_email = 2131296270;
        public static int about_us_facebook = 2131296271;
        public static int about_us_google_play = 2131296272;
        public static int about_us_instagram = 2131296273;
        public static int about_us_twitter = 2131296274;
        public static int about_us_website = 2131296275;

        public static int accounting_dictionary_tile = 2131296311;
        public static int bills_tile = 2131296360;
        public static int bottom_navigation_view = 2131296363;

        public static int brutto_radio_button = 2131296373;
        public static int buttonAddNewBill = 2131296374;
        public static int buttonCaptureNewBill = 2131296375;
        public static int buttonListAddedBills = 2131296376;
        public static int buttonLogin = 2131296377;
        public static int buttonScanBill = 2131296379;

        public static int button_send = 2131296380;

        public static int c1 = 2131296381;
        public static int c2 = 2131296382;
        public static int c3 = 2131296383;
        public static int c4 = 2131296384;
        public static int c5 = 2131296385;
        public static int c6 = 2131296386;

        public static int calc1_calculate_button = 2131296388;
        public static int calc1_input_amount = 2131296389;
        public static int calc1_output_result = 2131296390;
        public static int calc1_reset_button = 2131296391;

        public static int calc2_calculate_button = 2131296392;
        public static int calc2_input_amount = 2131296393;
        public static int calc2_output_result_1 = 2131296394;
        public static int calc2_output_result_2 = 2131296395;
        public static int calc2_reset_button = 2131296396;

        public static int calc3_calculate_button = 2131296397;
        public static int calc3_input_amount = 2131296398;
        public static int calc3_output_result = 2131296399;
        public static int calc3_reset_button = 2131296400;

        public static int calc4_calculate_button = 2131296401;
        public static int calc4_input_amount = 2131296402;
        public static int calc4_output_result_1 = 2131296403;
        public static int calc4_output_result_2 = 2131296404;
        public static int calc4_reset_button = 2131296405;

        public static int calc5_amount_hint = 2131296406;
        public static int calc5_calculate_button = 2131296407;
        public static int calc5_input_amount = 2131296408;
        public static int calc5_output_result = 2131296409;
        public static int calc5_reset_button = 2131296410;

        public static int calc6_calculate_button = 2131296411;
        public static int calc6_input_amount = 2131296412;
        public static int calc6_output_result_1 = 2131296413;
        public static int calc6_output_result_2 = 2131296414;
        public static int calc6_reset_button = 2131296415;

        public static int cardViewUser = 2131296418;

        public static int column_item_1 = 2131296438;
        public static int column_item_2 = 2131296439;
        public static int column_item_3 = 2131296440;

        public static int contact_address = 2131296445;
        public static int contact_agency_name = 2131296446;
        public static int contact_mail_1 = 2131296447;
        public static int contact_mail_2 = 2131296448;
        public static int contact_number_0 = 2131296449;
        public static int contact_number_1 = 2131296450;
        public static int contact_number_2 = 2131296451;
        public static int contact_website = 2131296452;

        public static int container = 2131296453;
        public static int content_text = 2131296456;
        public static int dictionary_recycler = 2131296481;
        public static int dividend_radio_group = 2131296489;
        public static int editTextPassword = 2131296504;
        public static int editTextUsername = 2131296505;

        public static int fabAddExitingBill = 2131296519;
        public static int fabCaptureImage = 2131296520;
        public static int fragment_container = 2131296539;

        public static int google_maps_link_image = 2131296547;
        public static int imageView = 2131296569;
        public static int imageViewCaptureBillPreview = 2131296570;
        public static int imageViewChosenBill = 2131296571;
        public static int layoutPassword = 2131296584;
        public static int layoutUsername = 2131296585;
        public static int letter_header = 2131296589;
        public static int linearLayoutCaptureBillHorizontal = 2131296594;
        public static int listViewUploadedBills = 2131296596;
        public static int mapGMS = 2131296599;
        public static int mapHMS = 2131296600;
        public static int menu_item_about_app = 2131296626;
        public static int menu_item_privacy_policy = 2131296627;
        public static int menu_item_terms_of_use = 2131296628;
        public static int menu_logout = 2131296629;
        public static int message_input = 2131296631;
        public static int navigation_about_us = 2131296665;
        public static int navigation_contact = 2131296672;
        public static int navigation_home_page = 2131296674;
        public static int netto_radio_button = 2131296675;
        public static int nontaxable_amounts_tile = 2131296682;
        public static int nontaxable_layout = 2131296683;
        public static int nontaxable_note = 2131296684;
        public static int nontaxable_subtitle = 2131296685;
        public static int previewViewCamera = 2131296727;
        public static int progressBar = 2131296728;
        public static int regulations_listview = 2131296734;
        public static int subject_input = 2131296802;
        public static int tax_calculations_tile = 2131296820;
        public static int tax_calendar_tile = 2131296821;
        public static int tax_news_tile = 2131296822;
        public static int tax_regulations_tile = 2131296823;
        public static int textViewCurrentEmail = 2131296832;
        public static int textViewLoginTitle = 2131296833;
        public static int textViewLoginWelcome = 2131296834;
        public static int textViewManageBillsTitle = 2131296835;
        public static int textViewManageBillsWelcome = 2131296836;
        public static int title_text = 2131296850;
        public static int tvBillDate = 2131296866;
        public static int tvBillName = 2131296867;
        public static int webView = 2131296883;
    }

    /** Layouts. */
    public static final class layout {
        private layout() {}
        public static int activity_about_app = 2131492892;
        public static int activity_accounting_dictionary = 2131492893;
        public static int activity_c1_earnings = 2131492894;
        public static int activity_c2_contract_of_work = 2131492895;
        public static int activity_c3_supplementary_work = 2131492896;
        public static int activity_c4_lease = 2131492897;
        public static int activity_c5_dividend = 2131492898;
        public static int activity_c6_volunteer_work = 2131492899;
        public static int activity_calculator_selection = 2131492900;
        public static int activity_capture_bill = 2131492901;

        public static int activity_imageview = 2131492903;
        public static int activity_list_bills = 2131492904;
        public static int activity_login = 2131492905;
        public static int activity_manage_bills = 2131492906;
        public static int activity_nontaxable_amounts = 2131492907;
        public static int activity_regulations_list = 2131492908;
        public static int activity_startup = 2131492909;
        public static int activity_tax_calendar = 2131492910;
        public static int activity_upload_bill = 2131492911;
        public static int activity_webview = 2131492912;
        public static int activity_write_to_us = 2131492913;

        public static int fragment_about_us = 2131492933;
        public static int fragment_contact = 2131492934;
        public static int fragment_home_page = 2131492935;

        public static int item_dictionary_content = 2131492939;
        public static int item_dictionary_header = 2131492940;
        public static int list_item_bill = 2131492941;
        public static int list_item_regulation = 2131492942;
        public static int table_item_nontaxable = 2131493004;
    }

    /** Menus. */
    public static final class menu {
        private menu() {}
        public static int menu_bills = 2131623936;
        public static int menu_bottom_navigation = 2131623937;
        public static int menu_startup = 2131623938;
    }

    /** Mipmaps (launcher icons). */
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    /** Strings. A large, name->id mapping. */
    public static final class string {
        private string() {}

        // General
        public static int about_app = 2131886107;
        public static int about_app_text = 2131886108;
        public static int about_facebook = 2131886109;
        public static int about_instagram = 2131886110;
        public static int about_play_store = 2131886111;
        public static int about_twitter = 2131886112;
        public static int about_website = 2131886113;
        public static int aboutus_connect = 2131886114;
        public static int aboutus_text = 2131886115;

        public static int add_new_bill = 2131886116;
        public static int address = 2131886117;

        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886118;
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886119;
        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886120;
        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886121;
        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886122;
        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886123;
        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886124;
        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886125;
        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886126;
        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886127;
        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886128;
        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886129;
        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886130;
        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886131;
        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886132;
        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886133;
        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886134;
        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886135;
        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886136;
        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886137;
        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886138;
        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886139;
        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886140;
        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886141;
        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886142;
        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886143;
        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886144;
        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886145;
        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886146;
        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886147;
        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886148;
        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886149;
        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886150;
        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886151;
        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886152;
        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886153;
        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886154;
        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886155;
        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886156;
        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886157;
        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886158;
        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886159;
        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886160;
        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886161;
        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886162;
        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886163;
        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886164;
        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886165;
        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886166;
        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886167;
        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886168;
        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886169;
        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886170;
        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886171;
        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886172;
        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886173;
        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886174;

        public static int agency_address = 2131886175;
        public static int agency_name = 2131886176;

        public static int app_name = 2131886178;
        public static int auth_failed = 2131886180;
        public static int bill_preview = 2131886181;
        public static int bills = 2131886182;
        public static int bills_database_error = 2131886183;

        public static int bruto = 2131886190;
        public static int calculation_brutto_earnings = 2131886191;
        public static int calculator_brutto_amount = 2131886192;
        public static int calculator_brutto_earnings = 2131886193;
        public static int calculator_button1 = 2131886194;
        public static int calculator_button2 = 2131886195;
        public static int calculator_button3 = 2131886196;
        public static int calculator_button4 = 2131886197;
        public static int calculator_button5 = 2131886198;
        public static int calculator_button6 = 2131886199;
        public static int calculator_calculate = 2131886200;
        public static int calculator_enter_brutto_amount = 2131886201;
        public static int calculator_enter_netto_amount = 2131886202;
        public static int calculator_invalid_brutto_amount = 2131886203;
        public static int calculator_invalid_netto_amount = 2131886204;
        public static int calculator_netto_amount = 2131886205;
        public static int calculator_note = 2131886206;
        public static int calculator_reset = 2131886207;

        public static int capture_new_bill = 2131886215;

        // col_* numeric identifiers used as resource names
        public static int col_101 = 2131886220;
        public static int col_103 = 2131886221;
        public static int col_111 = 2131886222;
        public static int col_113 = 2131886223;
        public static int col_121 = 2131886224;
        public static int col_123 = 2131886225;
        public static int col_13 = 2131886226;
        public static int col_15dan = 2131886227;
        public static int col_21 = 2131886228;
        public static int col_23 = 2131886229;
        public static int col_32 = 2131886230;
        public static int col_33 = 2131886231;
        public static int col_41 = 2131886232;
        public static int col_42 = 2131886233;
        public static int col_43 = 2131886234;
        public static int col_53 = 2131886235;
        public static int col_61 = 2131886236;
        public static int col_62 = 2131886237;
        public static int col_63 = 2131886238;
        public static int col_71 = 2131886239;
        public static int col_73 = 2131886240;
        public static int col_82 = 2131886241;
        public static int col_83 = 2131886242;
        public static int col_91 = 2131886243;
        public static int col_92 = 2131886244;
        public static int col_93 = 2131886245;
        public static int col_doh = 2131886246;
        public static int col_imov = 2131886247;
        public static int col_pdv = 2131886248;

        public static int contact_more_info = 2131886267;
        public static int contact_numbers = 2131886268;
        public static int contact_us = 2131886269;
        public static int default_web_client_id = 2131886270;

        public static int dialog_button_cancel = 2131886271;
        public static int dialog_button_close = 2131886272;
        public static int dialog_button_continue = 2131886273;
        public static int dialog_button_replace_bill = 2131886274;
        public static int dialog_no_connection = 2131886275;
        public static int dialog_ssl_certificate_error = 2131886276;
        public static int dialog_title = 2131886277;

        public static int empty_folder = 2131886278;
        public static int error_when_opening_url = 2131886281;

        public static int firebase_database_url = 2131886286;
        public static int gcm_defaultSenderId = 2131886287;
        public static int google_api_key = 2131886288;
        public static int google_app_id = 2131886289;
        public static int google_crash_reporting_api_key = 2131886290;
        public static int google_storage_bucket = 2131886291;

        public static int image_capture_error = 2131886301;
        public static int image_chooser_error = 2131886302;
        public static int image_with_name_already_exists = 2131886303;
        public static int list_added_bills = 2131886305;

        public static int login = 2131886306;
        public static int login_email = 2131886307;
        public static int login_input_empty = 2131886308;
        public static int login_intro = 2131886309;
        public static int login_password = 2131886310;
        public static int logon = 2131886311;
        public static int logout = 2131886312;

        public static int mail_app_password = 2131886329;
        public static int mail_recepient_image_url = 2131886330;
        public static int mail_recepient_scan_url = 2131886331;
        public static int mail_sender = 2131886332;
        public static int manage_bills = 2131886333;
        public static int manage_bills_intro = 2131886334;
        public static int manage_bills_intro_land = 2131886335;
        public static int message = 2131886358;
        public static int moto_part1 = 2131886359;
        public static int moto_part2 = 2131886360;

        public static int neto = 2131886423;

        public static int permissions_denied = 2131886429;
        public static int permissions_open_settings = 2131886430;
        public static int privacy_policy = 2131886431;
        public static int progress_dialog_uploding_image = 2131886432;
        public static int project_id = 2131886433;

        public static int qr_code_not_fiscal = 2131886436;
        public static int s15 = 2131886437;
        public static int s31 = 2131886438;
        public static int scan_new_bill = 2131886439;
        public static int send = 2131886444;
        public static int send_url_dialog_button_send = 2131886445;
        public static int send_url_dialog_message = 2131886446;
        public static int send_url_dialog_title = 2131886447;
        public static int send_url_email_title = 2131886448;
        public static int send_via = 2131886449;
        public static int sending_email_error = 2131886450;
        public static int sending_email_success = 2131886451;
        public static int subject = 2131886455;
        public static int terms_of_use = 2131886456;
        public static int tile_accounting_dictionary = 2131886457;
        public static int tile_nontaxable_amounts = 2131886458;
        public static int tile_tax_calculations = 2131886459;
        public static int tile_tax_calendar = 2131886460;
        public static int tile_tax_news = 2131886461;
        public static int tile_tax_regulations = 2131886462;
        public static int title_about_us = 2131886463;
        public static int title_contact = 2131886464;
        public static int title_home_page = 2131886465;

        public static int upload_bill = 2131886466;
        public static int upload_failed = 2131886467;
        public static int upload_successful = 2131886468;
        public static int warning_empty_subject_or_message = 2131886469;
        public static int welcome = 2131886470;
        public static int write_to_us = 2131886471;
    }

    /** Styles. */
    public static final class style {
        private style() {}
        public static int AppTheme = 2131951627;
        public static int SplashTheme = 2131952021;
        public static int calculator_button_left = 2131952745;
        public static int calculator_button_right = 2131952746;
        public static int calculator_output_edittext = 2131952747;
        public static int calculator_textinput_edittext = 2131952748;
        public static int calculator_textinput_layout = 2131952749;
        public static int contact_item_non_selectable = 2131952750;
        public static int contact_item_selectable = 2131952751;
        public static int contact_item_title = 2131952752;
        public static int contact_wrapper_card = 2131952753;
        public static int cover_text_white = 2131952754;
        public static int full_darker_gray_line = 2131952755;
        public static int full_light_gray_line = 2131952756;
        public static int home_horizontal_layout = 2131952757;
        public static int home_layout_card = 2131952758;
        public static int home_layout_tile = 2131952759;
        public static int home_layout_tile_image = 2131952760;
        public static int home_layout_tile_text = 2131952761;
        public static int long_text_description = 2131952762;
        public static int manage_bills_button = 2131952763;
        public static int manage_bills_button_land = 2131952764;
        public static int radio_button_calculator = 2131952765;
        public static int tax_calendar_horizontal_layout = 2131952766;
        public static int tax_calendar_left_box_red = 2131952767;
        public static int tax_calendar_left_box_text_bottom = 2131952768;
        public static int tax_calendar_left_box_text_top = 2131952769;
        public static int tax_calendar_right_box_gray_1 = 2131952770;
        public static int tax_calendar_right_box_text_bottom = 2131952771;
        public static int tax_calendar_right_box_text_top = 2131952772;
    }
}
