/*
 * Connects Android layout resource ids and root-view tags to the binding classes that wrap those
 * layouts, for the AndroidX data binding library. A binding request first turns the layout
 * resource id into a local code from 1 to 46 through INTERNAL_LAYOUT_ID_LOOKUP, then reads the
 * root view's tag and builds the binding class whose expected tag string matches. getLayoutId does
 * the reverse, from a tag string to a resource id, and convertBrIdToString turns a numeric
 * variable id into its name. Both use lookup tables held in nested classes. All tables are static,
 * filled once during class initialisation and only read afterwards, so every instance of the
 * mapper shares them.
 */
package com.ralvalor.linguistica.member;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.databinding.ActionbarBindingImpl;
import com.ralvalor.linguistica.member.databinding.ActivityMainBindingImpl;
import com.ralvalor.linguistica.member.databinding.ChipChoiceBindingImpl;
import com.ralvalor.linguistica.member.databinding.CommonPlaylistHeaderBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogPlaylistDownloadBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogPlaylistListBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogPlaylistNameBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogProfileBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogRoomConditionBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogRoomDetailsBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogRoomEditBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogRoomInstructionBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogTooltipBindingImpl;
import com.ralvalor.linguistica.member.databinding.DialogTooltipBindingLandImpl;
import com.ralvalor.linguistica.member.databinding.FragmentAnnouncementsBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentEpisodeBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentFilterBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentHomeBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentLandingBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentLauncherBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentLoginBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentOptionsBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentPdfBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentPlaylistBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentPlaylistListBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentRoomAllBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentRoomLiveBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentRoomMyBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentRoomWorkshopsBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentRoomsBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentSegmentBindingImpl;
import com.ralvalor.linguistica.member.databinding.FragmentStripBindingImpl;
import com.ralvalor.linguistica.member.databinding.PopupBalloonBindingImpl;
import com.ralvalor.linguistica.member.databinding.SegmentNewsBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewAnnouncementItemBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewDialogTitleBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewErrorBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewLoadingBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewOptionsActionBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewOptionsHeaderBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewPlayerBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewPlaylistItemBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewPlaylistListItemBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewProfileHeadBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewRoomItemBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewStripBindingImpl;
import com.ralvalor.linguistica.member.databinding.ViewStripItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Because it extends DataBinderMapper, the data binding library reaches every method below through
 * these overrides. Callers work only with ViewDataBinding and never need to name the concrete
 * binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 46 with no gaps and no repeats. 0 must never be used as a
   * code, because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as
   * "layout not handled here".
   */
  private static final int LAYOUT_ACTIONBAR = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_CHIPCHOICE = 3;

  /**
   * This is the only layout that the View[] overload of getDataBinder also handles. The
   * single-view path wraps its view into an array for it as well.
   */
  private static final int LAYOUT_COMMONPLAYLISTHEADER = 4;

  private static final int LAYOUT_DIALOGPLAYLISTDOWNLOAD = 5;

  private static final int LAYOUT_DIALOGPLAYLISTLIST = 6;

  private static final int LAYOUT_DIALOGPLAYLISTNAME = 7;

  private static final int LAYOUT_DIALOGPROFILE = 8;

  private static final int LAYOUT_DIALOGROOMCONDITION = 9;

  private static final int LAYOUT_DIALOGROOMDETAILS = 10;

  private static final int LAYOUT_DIALOGROOMEDIT = 11;

  private static final int LAYOUT_DIALOGROOMINSTRUCTION = 12;

  /**
   * One code covers both the portrait and landscape variants of dialog_tooltip. The switch in
   * getDataBinder tells the two apart by tag and builds a different class for each.
   */
  private static final int LAYOUT_DIALOGTOOLTIP = 13;

  private static final int LAYOUT_FRAGMENTANNOUNCEMENTS = 14;

  private static final int LAYOUT_FRAGMENTEPISODE = 15;

  private static final int LAYOUT_FRAGMENTFILTER = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTLANDING = 18;

  private static final int LAYOUT_FRAGMENTLAUNCHER = 19;

  private static final int LAYOUT_FRAGMENTLOGIN = 20;

  private static final int LAYOUT_FRAGMENTOPTIONS = 21;

  private static final int LAYOUT_FRAGMENTPDF = 22;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 23;

  private static final int LAYOUT_FRAGMENTPLAYLISTLIST = 24;

  private static final int LAYOUT_FRAGMENTROOMALL = 25;

  private static final int LAYOUT_FRAGMENTROOMLIVE = 26;

  private static final int LAYOUT_FRAGMENTROOMMY = 27;

  private static final int LAYOUT_FRAGMENTROOMWORKSHOPS = 28;

  private static final int LAYOUT_FRAGMENTROOMS = 29;

  private static final int LAYOUT_FRAGMENTSEGMENT = 30;

  private static final int LAYOUT_FRAGMENTSTRIP = 31;

  private static final int LAYOUT_POPUPBALLOON = 32;

  private static final int LAYOUT_SEGMENTNEWS = 33;

  private static final int LAYOUT_VIEWANNOUNCEMENTITEM = 34;

  private static final int LAYOUT_VIEWDIALOGTITLE = 35;

  private static final int LAYOUT_VIEWERROR = 36;

  private static final int LAYOUT_VIEWLOADING = 37;

  private static final int LAYOUT_VIEWOPTIONSACTION = 38;

  private static final int LAYOUT_VIEWOPTIONSHEADER = 39;

  private static final int LAYOUT_VIEWPLAYER = 40;

  private static final int LAYOUT_VIEWPLAYLISTITEM = 41;

  private static final int LAYOUT_VIEWPLAYLISTLISTITEM = 42;

  private static final int LAYOUT_VIEWPROFILEHEAD = 43;

  private static final int LAYOUT_VIEWROOMITEM = 44;

  private static final int LAYOUT_VIEWSTRIP = 45;

  /**
   * This is the highest code, and it matches the initial capacity of 46 given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_VIEWSTRIPITEM = 46;

  /**
   * Maps R.layout resource ids, which are arbitrary ints, to the dense local codes above so that
   * getDataBinder can switch on a small constant. It is sized for the 46 entries put into it
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Runs once when the class is initialised. Adding a layout means keeping four places in step:
    // a LAYOUT_ constant, an entry here, a case in getDataBinder, and a tag entry in
    // InnerLayoutIdLookup. If any of them is missing, the lookups return 0 or null, or the switch
    // throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar, LAYOUT_ACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chip_choice, LAYOUT_CHIPCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_playlist_header, LAYOUT_COMMONPLAYLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_playlist_download, LAYOUT_DIALOGPLAYLISTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_playlist_list, LAYOUT_DIALOGPLAYLISTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_playlist_name, LAYOUT_DIALOGPLAYLISTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile, LAYOUT_DIALOGPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_condition, LAYOUT_DIALOGROOMCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_details, LAYOUT_DIALOGROOMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_edit, LAYOUT_DIALOGROOMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_instruction, LAYOUT_DIALOGROOMINSTRUCTION);
    // There is one resource id for dialog_tooltip even though it has two tag variants. This table
    // holds no entry for orientation; the tag decides the variant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tooltip, LAYOUT_DIALOGTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_announcements, LAYOUT_FRAGMENTANNOUNCEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_episode, LAYOUT_FRAGMENTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter, LAYOUT_FRAGMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options, LAYOUT_FRAGMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf, LAYOUT_FRAGMENTPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_list, LAYOUT_FRAGMENTPLAYLISTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_all, LAYOUT_FRAGMENTROOMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_live, LAYOUT_FRAGMENTROOMLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_my, LAYOUT_FRAGMENTROOMMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_workshops, LAYOUT_FRAGMENTROOMWORKSHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rooms, LAYOUT_FRAGMENTROOMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_segment, LAYOUT_FRAGMENTSEGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_strip, LAYOUT_FRAGMENTSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_balloon, LAYOUT_POPUPBALLOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.segment_news, LAYOUT_SEGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_announcement_item, LAYOUT_VIEWANNOUNCEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_title, LAYOUT_VIEWDIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error, LAYOUT_VIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_options_action, LAYOUT_VIEWOPTIONSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_options_header, LAYOUT_VIEWOPTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player, LAYOUT_VIEWPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_playlist_item, LAYOUT_VIEWPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_playlist_list_item, LAYOUT_VIEWPLAYLISTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_head, LAYOUT_VIEWPROFILEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_room_item, LAYOUT_VIEWROOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_strip, LAYOUT_VIEWSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_strip_item, LAYOUT_VIEWSTRIPITEM);
  }

  /**
   * Builds the binding for a layout inflated with one root view. A layout id missing from
   * INTERNAL_LAYOUT_ID_LOOKUP gives null. A known id with a missing tag throws RuntimeException,
   * and a known id whose tag matches none of its expected strings throws IllegalArgumentException.
   * Otherwise it returns a new binding object on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this yields 0. The check below then skips straight to the null
    // return, with no tag read and no exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other layouts
      // never cause the missing-tag error. The expected values have the form "layout/<name>_0", or
      // "layout-land/<name>_0" for the landscape variant.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a variant, so this fails
      // loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 46 has a case, and each case either returns or throws. For a known
      // layout, control therefore never leaves this switch normally. Worked example: layoutId
      // R.layout.actionbar maps to 1, tag "layout/actionbar_0" matches, and an
      // ActionbarBindingImpl is returned.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBAR: {
          if ("layout/actionbar_0".equals(tag)) {
            return new ActionbarBindingImpl(component, view);
          }
          // A known layout with an unexpected tag, such as a string from another layout, ends up
          // here. The received tag is included in the message to help trace which view was passed.
          throw new IllegalArgumentException("The tag for actionbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CHIPCHOICE: {
          if ("layout/chip_choice_0".equals(tag)) {
            return new ChipChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chip_choice is invalid. Received: " + tag);
        }
        // Unlike the other cases, this one passes its single view inside a one-element array.
        // CommonPlaylistHeaderBindingImpl is built from a View[] in both overloads of
        // getDataBinder.
        case  LAYOUT_COMMONPLAYLISTHEADER: {
          if ("layout/common_playlist_header_0".equals(tag)) {
            return new CommonPlaylistHeaderBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_playlist_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYLISTDOWNLOAD: {
          if ("layout/dialog_playlist_download_0".equals(tag)) {
            return new DialogPlaylistDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_playlist_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYLISTLIST: {
          if ("layout/dialog_playlist_list_0".equals(tag)) {
            return new DialogPlaylistListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_playlist_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYLISTNAME: {
          if ("layout/dialog_playlist_name_0".equals(tag)) {
            return new DialogPlaylistNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_playlist_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROFILE: {
          if ("layout/dialog_profile_0".equals(tag)) {
            return new DialogProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMCONDITION: {
          if ("layout/dialog_room_condition_0".equals(tag)) {
            return new DialogRoomConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMDETAILS: {
          if ("layout/dialog_room_details_0".equals(tag)) {
            return new DialogRoomDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMEDIT: {
          if ("layout/dialog_room_edit_0".equals(tag)) {
            return new DialogRoomEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMINSTRUCTION: {
          if ("layout/dialog_room_instruction_0".equals(tag)) {
            return new DialogRoomInstructionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_instruction is invalid. Received: " + tag);
        }
        // The landscape tag is tested before the portrait one. Each returns its own class:
        // DialogTooltipBindingLandImpl for "layout-land/dialog_tooltip_0" and
        // DialogTooltipBindingImpl for "layout/dialog_tooltip_0". Any other tag throws, even
        // though both variants share the same layout id.
        case  LAYOUT_DIALOGTOOLTIP: {
          if ("layout-land/dialog_tooltip_0".equals(tag)) {
            return new DialogTooltipBindingLandImpl(component, view);
          }
          if ("layout/dialog_tooltip_0".equals(tag)) {
            return new DialogTooltipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tooltip is invalid. Received: " + tag);
        }
        // From here on, each case follows the same pattern as the first ones: one exact tag string
        // and one binding class, with an exception for anything else.
        case  LAYOUT_FRAGMENTANNOUNCEMENTS: {
          if ("layout/fragment_announcements_0".equals(tag)) {
            return new FragmentAnnouncementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODE: {
          if ("layout/fragment_episode_0".equals(tag)) {
            return new FragmentEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTER: {
          if ("layout/fragment_filter_0".equals(tag)) {
            return new FragmentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANDING: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new FragmentLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHER: {
          if ("layout/fragment_launcher_0".equals(tag)) {
            return new FragmentLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONS: {
          if ("layout/fragment_options_0".equals(tag)) {
            return new FragmentOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDF: {
          if ("layout/fragment_pdf_0".equals(tag)) {
            return new FragmentPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLIST: {
          if ("layout/fragment_playlist_0".equals(tag)) {
            return new FragmentPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTLIST: {
          if ("layout/fragment_playlist_list_0".equals(tag)) {
            return new FragmentPlaylistListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMALL: {
          if ("layout/fragment_room_all_0".equals(tag)) {
            return new FragmentRoomAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMLIVE: {
          if ("layout/fragment_room_live_0".equals(tag)) {
            return new FragmentRoomLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMMY: {
          if ("layout/fragment_room_my_0".equals(tag)) {
            return new FragmentRoomMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMWORKSHOPS: {
          if ("layout/fragment_room_workshops_0".equals(tag)) {
            return new FragmentRoomWorkshopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_workshops is invalid. Received: " + tag);
        }
        // fragment_rooms and the fragment_room_* layouts are separate resource ids with separate
        // codes (29 against 25 to 28). A similar name does not lead to a shared case.
        case  LAYOUT_FRAGMENTROOMS: {
          if ("layout/fragment_rooms_0".equals(tag)) {
            return new FragmentRoomsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rooms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEGMENT: {
          if ("layout/fragment_segment_0".equals(tag)) {
            return new FragmentSegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_segment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRIP: {
          if ("layout/fragment_strip_0".equals(tag)) {
            return new FragmentStripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strip is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPBALLOON: {
          if ("layout/popup_balloon_0".equals(tag)) {
            return new PopupBalloonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_balloon is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGMENTNEWS: {
          if ("layout/segment_news_0".equals(tag)) {
            return new SegmentNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for segment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWANNOUNCEMENTITEM: {
          if ("layout/view_announcement_item_0".equals(tag)) {
            return new ViewAnnouncementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_announcement_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGTITLE: {
          if ("layout/view_dialog_title_0".equals(tag)) {
            return new ViewDialogTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERROR: {
          if ("layout/view_error_0".equals(tag)) {
            return new ViewErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if ("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOPTIONSACTION: {
          if ("layout/view_options_action_0".equals(tag)) {
            return new ViewOptionsActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_options_action is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOPTIONSHEADER: {
          if ("layout/view_options_header_0".equals(tag)) {
            return new ViewOptionsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_options_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYER: {
          if ("layout/view_player_0".equals(tag)) {
            return new ViewPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_player is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYLISTITEM: {
          if ("layout/view_playlist_item_0".equals(tag)) {
            return new ViewPlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_playlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYLISTLISTITEM: {
          if ("layout/view_playlist_list_item_0".equals(tag)) {
            return new ViewPlaylistListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_playlist_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROFILEHEAD: {
          if ("layout/view_profile_head_0".equals(tag)) {
            return new ViewProfileHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOMITEM: {
          if ("layout/view_room_item_0".equals(tag)) {
            return new ViewRoomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_room_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTRIP: {
          if ("layout/view_strip_0".equals(tag)) {
            return new ViewStripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_strip is invalid. Received: " + tag);
        }
        // This is the last case, for code 46. A new layout needs a case added to this switch, or a
        // known id with that code would fall through to the null return below.
        case  LAYOUT_VIEWSTRIPITEM: {
          if ("layout/view_strip_item_0".equals(tag)) {
            return new ViewStripItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_strip_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning layoutId is not one of the 46 layouts in
    // INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  /**
   * Builds a binding for a layout given as several root views. Only common_playlist_header is
   * handled here. Every other id, known or not, returns null. The tag is taken from the first view
   * alone.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This guard keeps views[0] below from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so unknown ids give 0 and fall through to
    // null in the same way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked for a tag. Tags on the remaining views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view path: a known layout must come with a tagged first view.
        throw new RuntimeException("view must have a tag");
      }
      // There is just one case. A known layout such as actionbar (code 1) passes the checks above
      // and then matches nothing, so it returns null at the end instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONPLAYLISTHEADER: {
          if ("layout/common_playlist_header_0".equals(tag)) {
            return new CommonPlaylistHeaderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for common_playlist_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids and for known ids with no multi-view case.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id. A null tag and an unrecognised tag both give 0. For
   * example, "layout/fragment_pdf_0" gives R.layout.fragment_pdf. Both "layout/dialog_tooltip_0"
   * and "layout-land/dialog_tooltip_0" give R.layout.dialog_tooltip.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts null as a key, but no null key is stored, so the early return just makes the
    // result for null explicit as 0.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns a null Integer for a missing key. The check below has to come before
    // unboxing to int, or a missing tag would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its name through InnerBrLookup. Ids from 0 to 34 give a name.
   * Any other id gives null, because SparseArray.get returns null for missing keys. For example,
   * 19 gives "model" and 27 gives "room".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers whose layouts this one does not cover. Exactly one is returned: the mapper
   * from the data binding base adapters library. A fresh list and a fresh mapper instance are
   * created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in its own nested class. Under Java class initialisation rules, the
   * table is filled on first access to sKeys, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for exactly the 35 entries below, with keys running without gaps from 0 to 34.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Id 0 is "_all". The remaining names follow in alphabetical order from 1 upwards, so a new
      // name takes its alphabetical position and shifts the ids after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "arrowOffsetLeft");
      sKeys.put(3, "arrowsLeft");
      sKeys.put(4, "arrowsRight");
      sKeys.put(5, "blank");
      sKeys.put(6, "clean");
      sKeys.put(7, "credits");
      sKeys.put(8, "download");
      sKeys.put(9, "edit");
      sKeys.put(10, "handler");
      sKeys.put(11, "headerModel");
      sKeys.put(12, "highlight");
      sKeys.put(13, "image");
      sKeys.put(14, "initials");
      sKeys.put(15, "innerSize");
      sKeys.put(16, "listener");
      sKeys.put(17, "loading");
      sKeys.put(18, "maxLines");
      sKeys.put(19, "model");
      sKeys.put(20, "muted");
      sKeys.put(21, "name");
      sKeys.put(22, "noActiveSubscriptions");
      sKeys.put(23, "onClick");
      sKeys.put(24, "parentModel");
      sKeys.put(25, "position");
      sKeys.put(26, "refresh");
      sKeys.put(27, "room");
      sKeys.put(28, "segment");
      sKeys.put(29, "size");
      sKeys.put(30, "state");
      sKeys.put(31, "style");
      sKeys.put(32, "text");
      sKeys.put(33, "transparent");
      // This is the last entry at 34. Any id above it gives null from convertBrIdToString.
      sKeys.put(34, "viewManager");
    }
  }

  /**
   * Holds the tag-to-layout-id table in a nested class, filled on first access to sKeys under the
   * same rule as InnerBrLookup. It holds 47 entries, one more than the 46 layouts, because
   * dialog_tooltip has two tags.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 47 makes HashMap allocate a table of 64 slots. With the default load
     * factor of 0.75, the resize threshold is 48, so all 47 entries go in without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      sKeys.put("layout/actionbar_0", R.layout.actionbar);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/chip_choice_0", R.layout.chip_choice);
      sKeys.put("layout/common_playlist_header_0", R.layout.common_playlist_header);
      sKeys.put("layout/dialog_playlist_download_0", R.layout.dialog_playlist_download);
      sKeys.put("layout/dialog_playlist_list_0", R.layout.dialog_playlist_list);
      sKeys.put("layout/dialog_playlist_name_0", R.layout.dialog_playlist_name);
      sKeys.put("layout/dialog_profile_0", R.layout.dialog_profile);
      sKeys.put("layout/dialog_room_condition_0", R.layout.dialog_room_condition);
      sKeys.put("layout/dialog_room_details_0", R.layout.dialog_room_details);
      sKeys.put("layout/dialog_room_edit_0", R.layout.dialog_room_edit);
      sKeys.put("layout/dialog_room_instruction_0", R.layout.dialog_room_instruction);
      // Two tags share one value here. The map cannot be inverted into a one-to-one id-to-tag
      // table, because R.layout.dialog_tooltip would have both "layout-land/dialog_tooltip_0" and
      // "layout/dialog_tooltip_0".
      sKeys.put("layout-land/dialog_tooltip_0", R.layout.dialog_tooltip);
      // The portrait tag for the same resource. getDataBinder picks DialogTooltipBindingImpl for
      // this tag and DialogTooltipBindingLandImpl for the entry above.
      sKeys.put("layout/dialog_tooltip_0", R.layout.dialog_tooltip);
      sKeys.put("layout/fragment_announcements_0", R.layout.fragment_announcements);
      sKeys.put("layout/fragment_episode_0", R.layout.fragment_episode);
      sKeys.put("layout/fragment_filter_0", R.layout.fragment_filter);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_landing_0", R.layout.fragment_landing);
      sKeys.put("layout/fragment_launcher_0", R.layout.fragment_launcher);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_options_0", R.layout.fragment_options);
      sKeys.put("layout/fragment_pdf_0", R.layout.fragment_pdf);
      sKeys.put("layout/fragment_playlist_0", R.layout.fragment_playlist);
      sKeys.put("layout/fragment_playlist_list_0", R.layout.fragment_playlist_list);
      sKeys.put("layout/fragment_room_all_0", R.layout.fragment_room_all);
      sKeys.put("layout/fragment_room_live_0", R.layout.fragment_room_live);
      sKeys.put("layout/fragment_room_my_0", R.layout.fragment_room_my);
      sKeys.put("layout/fragment_room_workshops_0", R.layout.fragment_room_workshops);
      sKeys.put("layout/fragment_rooms_0", R.layout.fragment_rooms);
      sKeys.put("layout/fragment_segment_0", R.layout.fragment_segment);
      sKeys.put("layout/fragment_strip_0", R.layout.fragment_strip);
      sKeys.put("layout/popup_balloon_0", R.layout.popup_balloon);
      sKeys.put("layout/segment_news_0", R.layout.segment_news);
      sKeys.put("layout/view_announcement_item_0", R.layout.view_announcement_item);
      sKeys.put("layout/view_dialog_title_0", R.layout.view_dialog_title);
      sKeys.put("layout/view_error_0", R.layout.view_error);
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
      sKeys.put("layout/view_options_action_0", R.layout.view_options_action);
      sKeys.put("layout/view_options_header_0", R.layout.view_options_header);
      sKeys.put("layout/view_player_0", R.layout.view_player);
      sKeys.put("layout/view_playlist_item_0", R.layout.view_playlist_item);
      sKeys.put("layout/view_playlist_list_item_0", R.layout.view_playlist_list_item);
      sKeys.put("layout/view_profile_head_0", R.layout.view_profile_head);
      sKeys.put("layout/view_room_item_0", R.layout.view_room_item);
      sKeys.put("layout/view_strip_0", R.layout.view_strip);
      // The last tag entry. Each key here must equal, character for character, a tag string
      // compared in getDataBinder. Otherwise getLayoutId and getDataBinder disagree about which
      // tags are valid.
      sKeys.put("layout/view_strip_item_0", R.layout.view_strip_item);
    }
  }
}
