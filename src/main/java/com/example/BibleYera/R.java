package com.example.BibleYera;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int backward=0x7f020000;
        public static final int bible_back=0x7f020001;
        public static final int bible_back1=0x7f020002;
        public static final int bible_back4=0x7f020003;
        public static final int bible_back6=0x7f020004;
        public static final int bible_icon=0x7f020005;
        public static final int forward=0x7f020006;
        public static final int ic_action_back=0x7f020007;
        public static final int ic_action_forward=0x7f020008;
        public static final int ic_action_search=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ok=0x7f02000b;
    }
    public static final class id {
        public static final int book_intro=0x7f080002;
        public static final int chapter_list=0x7f080003;
        public static final int copy=0x7f080017;
        public static final int count=0x7f08000c;
        public static final int fav_list=0x7f080005;
        public static final int intro1=0x7f080010;
        public static final int intro2=0x7f080011;
        public static final int intro_verse=0x7f080014;
        public static final int list=0x7f080006;
        public static final int new_testament=0x7f08000a;
        public static final int next=0x7f080013;
        public static final int note_edit=0x7f080000;
        public static final int notes_list=0x7f080016;
        public static final int old_testament=0x7f080009;
        public static final int prev=0x7f080012;
        public static final int results_list=0x7f08000b;
        public static final int save_notes=0x7f080001;
        public static final int search=0x7f080018;
        public static final int search_btn=0x7f080008;
        public static final int search_edt=0x7f080007;
        public static final int sinble_chapter=0x7f08000e;
        public static final int textView=0x7f080004;
        public static final int verse_content=0x7f08000f;
        public static final int verse_list=0x7f080015;
        public static final int verse_text=0x7f08000d;
    }
    public static final class layout {
        public static final int add_notes=0x7f030000;
        public static final int chapters=0x7f030001;
        public static final int favorites=0x7f030002;
        public static final int main=0x7f030003;
        public static final int results=0x7f030004;
        public static final int row=0x7f030005;
        public static final int single_chapter_list=0x7f030006;
        public static final int single_verse=0x7f030007;
        public static final int starting_page=0x7f030008;
        public static final int verses_act=0x7f030009;
        public static final int view_notes=0x7f03000a;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
        public static final int options_menu=0x7f070001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int search_hint=0x7f060002;
        public static final int search_title=0x7f060001;
    }
    public static final class style {
        public static final int CodeFont=0x7f050000;
        public static final int CustomActionBarTheme=0x7f050001;
    }
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}
