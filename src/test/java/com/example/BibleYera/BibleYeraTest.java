/*
 * Robolectric tests that drive each screen through intents, clicks and context menus, then check
 * what the user would see and what ends up in the bundled database. Screens start by resolving
 * intents through the package manager. The main looper is idled after each action so queued work
 * finishes, and started intents are taken one at a time from the activity's shadow. The db helper
 * reopens the same file the app copied, so rows one screen writes can be read back directly.
 */
package com.example.BibleYera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives each screen as a user would, on the shipped sample bible.db. */
@RunWith(RobolectricTestRunner.class)
public class BibleYeraTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle() {
		// Robolectric leaves posted main-thread work queued until the looper is idled, so list
		// layout and handler callbacks would not have run before the assertions read the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Activity start(Intent intent) throws Exception {
		Activity activity = StartApp.startResolved(intent);
		idle();
		return activity;
	}

	private Intent verses(int book, int chapter, int chapters) {
		return new Intent("com.example.BibleYera.VERSES").putExtra("book_id", book).putExtra("chapter_id", chapter).putExtra("number_chapters", chapters);
	}

	private String resolvedName(Intent intent) {
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private static Intent started(Activity activity) {
		// Each call takes the oldest started intent off the shadow's queue, so consecutive calls
		// see consecutive starts, and null means nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text that each shown row of the list displays. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Only the child views currently laid out are read, not every adapter item, so this suits
		// short lists or the top rows of long ones.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	private static void tap(ListView list, int position) {
		// The row's view and position are passed with an id of 0, which is enough for listeners
		// that look items up by position.
		list.performItemClick(list.getChildAt(position), position, 0);
		idle();
	}

	/** Long-presses a row and picks the context menu item with this title. */
	private static void longPress(ListView list, int position, String title) {
		list.showContextMenuForChild(list.getChildAt(position));
		idle();
		// The context menu is read back as the latest dialog shown; every entry whose text equals
		// the title is clicked, and a title with no match clicks nothing.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(null, i, 0);
			}
		}
		idle();
	}

	/** The app's database, opened again as a later run would. */
	private SQLiteDatabase db() {
		// The file already exists once any screen has opened it, so this constructor skips the
		// copy and sees the rows the screens wrote.
		return new ExternalDbOpenHelper(app, "bible.db").getReadableDatabase();
	}

	private long rowCount(String table) {
		return DatabaseUtils.queryNumEntries(db(), table);
	}

	@Test
	public void splashFiresBookListAfterItsWait() throws Exception {
		// The launcher intent must land on the splash screen, which starts nothing at once and
		// fires its next screen only after its wait.
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(Starting_Activity.class, splash.getClass());
		assertNull(started(splash));
		Intent fired = StartApp.waitForNextStart(splash);
		assertEquals("com.example.BibleYera.MYBIBLE", fired.getAction());
		assertEquals(MainActivity.class.getName(), resolvedName(fired));
	}

	@Test
	public void bookListTapOpensThatBooksChapters() throws Exception {
		Activity books = start(new Intent("com.example.BibleYera.MYBIBLE"));
		ListView list = books.findViewById(R.id.list);
		// Sixty-six books are expected in _id order, so positions 38 and 65 hold fixed names, and
		// tapping position 1 sends the second book's name.
		assertEquals(66, list.getAdapter().getCount());
		assertEquals("Malaki", list.getAdapter().getItem(38));
		assertEquals("Ibyahishuwe", list.getAdapter().getItem(65));
		assertEquals("Itangiriro", rows(list).get(0));
		tap(list, 1);
		Intent chapters = started(books);
		assertEquals("Kuva", chapters.getStringExtra("book_name"));
		assertEquals(Chapters.class.getName(), resolvedName(chapters));
	}

	@Test
	public void databaseIsCopiedOnceAndKeepsSavedFavorites() throws Exception {
		// Each test starts with no copied file, so opening the verses screen is what creates it; a
		// separately started favorites screen then counts the favorite saved there.
		assertFalse(app.getDatabasePath("bible.db").exists());
		Activity verses = start(verses(1, 1, 2));
		assertTrue(app.getDatabasePath("bible.db").exists());
		longPress((ListView) verses.findViewById(R.id.verse_list), 0, "Kubika uyu murongo");
		Activity favorites = start(new Intent("com.example.BibleYera.FAVORITES"));
		assertEquals(1, ((ListView) favorites.findViewById(R.id.fav_list)).getAdapter().getCount());
	}

	@Test
	public void chaptersShowIntroAndOpenVersesAndMenus() throws Exception {
		Activity chapters = start(new Intent("com.example.BibleYera.CHAPTERS").putExtra("book_name", "Kuva"));
		assertTrue(text(chapters, R.id.book_intro).startsWith("Kuva: igitabo cya 2"));
		ListView list = chapters.findViewById(R.id.chapter_list);
		// Kuva has three chapters, so tapping position 1 asks for chapter 2 of book 2 and passes
		// the chapter count 3 along.
		assertEquals(List.of("1", "2", "3"), rows(list));
		tap(list, 1);
		Intent verses = started(chapters);
		assertEquals(Verses.class.getName(), resolvedName(verses));
		assertEquals(2, verses.getIntExtra("book_id", 0));
		assertEquals(2, verses.getIntExtra("chapter_id", 0));
		assertEquals(3, verses.getIntExtra("number_chapters", 0));
		// These two context-menu titles navigate to the favorites and notes screens, whichever row
		// is long-pressed.
		longPress(list, 0, "Imirongo imfasha");
		assertEquals(Favorites.class.getName(), resolvedName(started(chapters)));
		longPress(list, 0, "Imirongo nanditseho");
		assertEquals(ViewNotes.class.getName(), resolvedName(started(chapters)));
	}

	@Test
	public void versesArrowsStepThroughEveryChapterAcrossBooks() throws Exception {
		Activity verses = start(verses(1, 1, 2));
		assertEquals("Itangiriro 1", text(verses, R.id.intro_verse));
		assertEquals("2.Umurongo w'icyitegererezo wa 2 uvuga amahoro", rows((ListView) verses.findViewById(R.id.verse_list)).get(1));
		View next = verses.findViewById(R.id.next), prev = verses.findViewById(R.id.prev);
		// Book 1, chapter 1 has nothing before it, so the back arrow starts hidden.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		// Itangiriro has 2 chapters, Kuva 3, Abalewi 1: each step must land on a real chapter.
		String[] expected = {"Itangiriro 2", "Kuva 1", "Kuva 2", "Kuva 3", "Abalewi 1", "Kubara 1"};
		// Each forward press must land on the next heading in order, crossing into the next book
		// after a book's last chapter; after the six steps the back arrow is shown.
		for (String heading : expected) {
			next.performClick();
			assertEquals(heading, text(verses, R.id.intro_verse));
		}
		assertEquals(View.VISIBLE, prev.getVisibility());
		prev.performClick();
		assertEquals("Abalewi 1", text(verses, R.id.intro_verse));

		// Starting at chapter 21 of 22 in book 66, one press reaches the last chapter of the last
		// book and hides the forward arrow.
		Activity last = start(verses(66, 21, 22));
		last.findViewById(R.id.next).performClick();
		assertEquals("Ibyahishuwe 22", text(last, R.id.intro_verse));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.next).getVisibility());
	}

	@Test
	public void verseActionsShareSaveNoteAndSearch() throws Exception {
		Activity verses = start(verses(1, 1, 2));
		ListView list = verses.findViewById(R.id.verse_list);
		String verse = "1:2.Umurongo w'icyitegererezo wa 2 uvuga amahoro";
		// Tapping row 1 shares the book name and the chapter:verse text on one line. The menu
		// share puts one extra line before that same text, while the saved favorite and the note
		// extra put the book name on its own line.
		tap(list, 1);
		Intent share = started(verses);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Itangiriro " + verse, share.getStringExtra(Intent.EXTRA_TEXT));

		longPress(list, 1, "Kubika uyu murongo");
		assertEquals("Ushyizwe mu Mirongo igufasha.", ShadowToast.getTextOfLatestToast());
		assertEquals("Itangiriro\n" + verse, DatabaseUtils.stringForQuery(db(), "SELECT Cont FROM favorites", null));

		longPress(list, 1, "Gusangira iri Jambo");
		assertEquals("Bibiliya Yera\nItangiriro " + verse, started(verses).getStringExtra(Intent.EXTRA_TEXT));
		longPress(list, 1, "Icyo iri jambo rinyigishije");
		Intent note = started(verses);
		assertEquals(AddNotes.class.getName(), resolvedName(note));
		assertEquals("Itangiriro\n" + verse, note.getStringExtra("verse"));
		longPress(list, 1, "Imirongo imfasha");
		assertEquals(Favorites.class.getName(), resolvedName(started(verses)));
		longPress(list, 1, "Imirongo nanditseho");
		assertEquals(ViewNotes.class.getName(), resolvedName(started(verses)));

		shadowOf(verses).clickMenuItem(R.id.search);
		assertEquals(SearchActivity.class.getName(), resolvedName(started(verses)));
	}

	@Test
	public void favoritesListShareNoteAndDelete() throws Exception {
		Activity favorites = start(new Intent("com.example.BibleYera.FAVORITES"));
		// With no saved rows, opening favorites shows a toast. A verse from book 40, chapter 1 is
		// then saved, so the reopened list holds exactly that row.
		assertEquals("Nta mirongo ibitse!", ShadowToast.getTextOfLatestToast());

		longPress((ListView) start(verses(40, 1, 1)).findViewById(R.id.verse_list), 0, "Kubika uyu murongo");
		favorites = start(new Intent("com.example.BibleYera.FAVORITES"));
		ListView list = favorites.findViewById(R.id.fav_list);
		String saved = "Matayo\n1:1.Umurongo w'icyitegererezo wa 1 uvuga urukundo";
		assertEquals(List.of(saved), rows(list));
		longPress(list, 0, "Gusangira iri Jambo");
		assertEquals(saved, started(favorites).getStringExtra(Intent.EXTRA_TEXT));
		longPress(list, 0, "Icyo nigiye muri iri jambo");
		assertEquals(saved, started(favorites).getStringExtra("verse"));
		longPress(list, 0, "Gusiba uyu murongo");
		// Deleting removes the row at once and starts a fresh favorites screen, which the test
		// opens to confirm the list is empty.
		assertEquals(0, rowCount("favorites"));
		Activity reloaded = start(started(favorites));
		assertEquals(0, ((ListView) reloaded.findViewById(R.id.fav_list)).getAdapter().getCount());
	}

	@Test
	public void addNotesSavesVerseWithNoteButNotAnEmptyNote() throws Exception {
		Activity add = start(new Intent("com.example.BibleYera.ADDNOTES").putExtra("verse", "Yohana\n1:1.x"));
		// Saving with an empty note field must only show a toast: no notes row is written and no
		// screen is started.
		add.findViewById(R.id.save_notes).performClick();
		assertEquals("Banza wandike ibyagufashije.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rowCount("notes"));
		assertNull(started(add));

		((EditText) add.findViewById(R.id.note_edit)).setText("Nize gukunda");
		add.findViewById(R.id.save_notes).performClick();
		// A saved note is the verse, a blank line, then the note text, and saving moves on to the
		// notes list.
		assertEquals("Yohana\n1:1.x\n\nNize gukunda", DatabaseUtils.stringForQuery(db(), "SELECT Notes FROM notes", null));
		assertEquals(ViewNotes.class.getName(), resolvedName(started(add)));
	}

	@Test
	public void viewNotesListShareAndDelete() throws Exception {
		// An empty notes table gives a toast on opening; one note is then written through the add
		// screen.
		start(new Intent("com.example.BibleYera.VIEWNOTES"));
		assertEquals("Nta murongo urandikaho!", ShadowToast.getTextOfLatestToast());

		Activity add = start(new Intent("com.example.BibleYera.ADDNOTES").putExtra("verse", "Yuda\n1:3.x"));
		((EditText) add.findViewById(R.id.note_edit)).setText("Ndizera");
		add.findViewById(R.id.save_notes).performClick();
		Activity notes = start(started(add));
		ListView list = notes.findViewById(R.id.notes_list);
		assertEquals(List.of("Yuda\n1:3.x\n\nNdizera"), rows(list));
		longPress(list, 0, "Gusangira iri somo");
		assertEquals("Yuda\n1:3.x\n\nNdizera", started(notes).getStringExtra(Intent.EXTRA_TEXT));
		// Deleting a note removes its row and restarts the notes screen.
		longPress(list, 0, "Gusiba iri somo");
		assertEquals(0, rowCount("notes"));
		assertEquals(ViewNotes.class.getName(), resolvedName(started(notes)));
	}

	@Test
	public void searchLimitsToTheCheckedTestament() throws Exception {
		Activity search = start(new Intent("com.example.BibleYera.SEARCH"));
		ListView list = search.findViewById(R.id.results_list);
		View button = search.findViewById(R.id.search_btn), old = search.findViewById(R.id.old_testament), neu = search.findViewById(R.id.new_testament);
		((EditText) search.findViewById(R.id.search_edt)).setText("amahoro");
		// The two boxes act as toggles. With neither or both checked, all 153 matching verses are
		// found. Old alone gives 78, starting at Itangiriro, and new alone gives 75, starting at
		// Matayo, since 78 + 75 = 153.
		String[][] cases = {
				// clicks before the search, count, first row's book
				{"", "153", "Itangiriro 1:2"}, {"old", "78", "Itangiriro 1:2"}, {"new", "153", "Itangiriro 1:2"}, {"old", "75", "Matayo 1:2"}, {"new", "153", "Itangiriro 1:2"}};
		for (String[] c : cases) {
			if (c[0].equals("old")) old.performClick();
			if (c[0].equals("new")) neu.performClick();
			button.performClick();
			idle();
			// The count label and the adapter size must agree, and each row starts with its
			// reference on a line of its own.
			assertEquals("Ijambo 'amahoro' ribonetse incuro " + c[1], text(search, R.id.count));
			assertEquals(Integer.parseInt(c[1]), list.getAdapter().getCount());
			assertTrue(rows(list).get(0).startsWith(c[2] + "\nUmurongo"));
		}

		((EditText) search.findViewById(R.id.search_edt)).setText("zzz");
		button.performClick();
		// A word with no match both shows a toast and sets the count to 0.
		assertEquals("Iryo jambo ntiribonetse", ShadowToast.getTextOfLatestToast());
		assertEquals("Ijambo 'zzz' ribonetse incuro 0", text(search, R.id.count));

		// A word that opens every verse is found in each one.
		((EditText) search.findViewById(R.id.search_edt)).setText("Umurongo");
		button.performClick();
		idle();
		assertEquals("Ijambo 'Umurongo' ribonetse incuro 459", text(search, R.id.count));
		((CustomVerseAdapter) list.getAdapter()).CheckContent("Itangiriro 1:1\n");
		idle();
		assertEquals(Typeface.DEFAULT_BOLD, ((TextView) list.getChildAt(0)).getTypeface());
		assertEquals(Typeface.SANS_SERIF, ((TextView) list.getChildAt(1)).getTypeface());
	}

	@Test
	public void systemSearchReachesSearchResults() throws Exception {
		// Setting the package keeps the system search action inside this app, where it resolves to
		// the results screen; that screen's adapter items are the bare verse text, with no
		// reference line.
		Intent query = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()).putExtra(SearchManager.QUERY, "ukwizera");
		Activity results = start(query);
		assertEquals(SearchResultsActivity.class, results.getClass());
		ListView list = results.findViewById(R.id.results_list);
		assertEquals(153, list.getAdapter().getCount());
		assertEquals("Umurongo w'icyitegererezo wa 3 uvuga ukwizera", list.getAdapter().getItem(0));
	}
}
