/*
 * Robolectric tests for the settings list, the shared choice-list screen, FixPrayers, CitySearch
 * and Azkar. Each checks that a tap stores the right preference or starts the right screen and,
 * where the main screen uses the result, that its prayer rows match expectedRows. The last test
 * draws real pixels and checks that list and body texts contrast at least 3 to 1 with what lies
 * behind them.
 */
package com.DalriNix.SalatukLite;

import static com.DalriNix.SalatukLite.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	@Test
	public void settingsListShowsNineSettingsWithTheirChoices() {
		// The row's second line shows whatever text is saved under calculation_methodText.
		prefs().edit().putString("calculation_methodText", "Muslim World League").commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ListView list = settings.findViewById(R.id.listView);
		assertEquals(9, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Calculation method", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Muslim World League", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// A choice row passes its title to the choice screen as selectedSettingAttribute, while
		// row 5 opens FixPrayers itself.
		tap(list, 1);
		assertEquals("Calculation method", shadowOf(settings).getNextStartedActivity().getStringExtra("selectedSettingAttribute"));
		tap(list, 5);
		assertEquals(FixPrayers.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void choiceScreenChecksTheSavedRowSavesATapAndTheMainScreenUsesIt() {
		ListView list = openChoice("Calculation method").findViewById(R.id.listView);
		// With nothing saved, row 3 is checked, and tapping row 4 stores 5, so here the stored
		// value is one above the row position.
		assertEquals(3, list.getCheckedItemPosition());
		tap(list, 4);
		assertEquals(5, prefs().getInt("calculation_method", 0));
		// The method's name is saved alongside its number for the settings list to show.
		assertEquals("Egyptian General Authority of Survey", prefs().getString("calculation_methodText", null));
		device().setLastKnownLocation("gps", location(30.0444, 31.2357));
		assertEquals(expectedRows(30.0444, 31.2357, TimeZone.getDefault()), rows(startMain().get()));
	}

	@Test
	public void choiceRowsStoreTheirSettingsOwnValues() {
		prefs().edit().putInt("hijri_correction", 2).putInt("daylight_saving", -1).commit();
		ListView hijri = openChoice("Hijri correction").findViewById(R.id.listView);
		// Value 2 checks row 5 and row 0 stores -3, so hijri rows map to position minus 3.
		assertEquals(5, hijri.getCheckedItemPosition());
		tap(hijri, 0);
		assertEquals(-3, prefs().getInt("hijri_correction", 0));
		ListView daylight = openChoice("Daylight saving").findViewById(R.id.listView);
		// Daylight saving rows map to position minus 1: -1 at row 0 and 1 at row 2.
		assertEquals(0, daylight.getCheckedItemPosition());
		tap(daylight, 2);
		assertEquals(1, prefs().getInt("daylight_saving", 0));

		ChoiceModeListView location = openChoice("Location");
		tap((ListView) location.findViewById(R.id.listView), 1);
		assertEquals(CitySearch.class.getName(), shadowOf(location).getNextStartedActivity().getComponent().getClassName());
		// Position 1 of the location setting opens CitySearch and still stores 1 through
		// savePreference.
		assertEquals(1, prefs().getInt("auto_location", 0));
	}

	@Test
	public void fixPrayersButtonsChangeMinutesThatAreSavedOnLeaving() {
		ActivityController<FixPrayers> fix = Robolectric.buildActivity(FixPrayers.class).setup();
		View fajrPlus = fix.get().findViewById(R.id.fajrmax);
		((TextView) fix.get().findViewById(R.id.textFajr)).setText("");
		// With the field emptied, two plus taps give 2, so an empty field counts from 0.
		fajrPlus.performClick();
		fajrPlus.performClick();
		((ViewGroup) fix.get().findViewById(R.id.ishaMax).getParent()).getChildAt(0).performClick();
		assertEquals("2", text(fix.get(), R.id.textFajr));
		// Values are written when the screen pauses and stops, and a new FixPrayers then reads
		// them back.
		fix.pause().stop();
		assertEquals(2, prefs().getInt("Fajr fix", 0));
		assertEquals(-1, prefs().getInt("Isha fix", 0));
		assertEquals("-1", text(Robolectric.setupActivity(FixPrayers.class), R.id.textIsha));
		device().setLastKnownLocation("gps", location(30.0444, 31.2357));
		assertEquals(expectedRows(30.0444, 31.2357, TimeZone.getDefault()), rows(startMain().get()));
	}

	@Test
	public void citySearchListsMatchesAndTheTappedCityBecomesTheLocation() {
		CitySearch search = Robolectric.setupActivity(CitySearch.class);
		((SearchView) search.findViewById(R.id.searchView)).setQuery("Ka", false);
		ListView list = search.findViewById(R.id.mListView);
		// "Ka" matches six cities, each shown as its name followed by the region in parentheses.
		assertEquals(6, list.getCount());
		assertEquals("Kabul ( Afghanistan )", list.getItemAtPosition(0).toString());
		tap(list, 4);
		// Tapping stores the city and shows a toast with its name, region, latitude and longitude.
		assertEquals("Kathmandu Nepal 27.7172 85.324", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("auto_location", 0));
		MainActivity main = startMain().get();
		assertEquals("Kathmandu", text(main, R.id.cityNametextView));
		assertEquals(expectedRows(27.7172f, 85.324f, TimeZone.getTimeZone("Asia/Kathmandu")), rows(main));
	}

	@Test
	public void azkarListOpensTheTappedTextUnderItsTitle() {
		ChoiceModeListView azkarList = openChoice("Azkar");
		ListView list = azkarList.findViewById(R.id.listView);
		assertEquals(6, list.getCount());
		tap(list, 2);
		Intent open = shadowOf(azkarList).getNextStartedActivity();
		Azkar azkar = Robolectric.buildActivity(Azkar.class, open).setup().get();
		assertEquals("Azkar after prayer", text(azkar, R.id.textView2));
		assertTrue(text(azkar, R.id.textView).startsWith("أستغفر الله (ثلاث مرات)\r\n"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listsAndTextsReadAtThreeToOneAgainstWhatIsBehindThem() {
		prefs().edit().putString("calculation_methodText", "Muslim World League").commit();
		// getChildAt gives the laid-out row view at index 1, the calculation method row.
		View setting = ((ListView) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.listView)).getChildAt(1);
		CitySearch search = Robolectric.setupActivity(CitySearch.class);
		((SearchView) search.findViewById(R.id.searchView)).setQuery("Ka", false);
		// Idle lets the filtered list lay out its rows before they are sampled.
		idle();
		TextView[] texts = {
			setting.findViewById(android.R.id.text1), setting.findViewById(android.R.id.text2),
			((ListView) openChoice("Calculation method").findViewById(R.id.listView)).getChildAt(0).findViewById(android.R.id.text1),
			((ListView) openChoice("Azan notifications").findViewById(R.id.listView)).getChildAt(0).findViewById(android.R.id.text1),
			((ListView) search.findViewById(R.id.mListView)).getChildAt(0).findViewById(android.R.id.text1),
			search.findViewById(search.getResources().getIdentifier("android:id/search_src_text", null, null)),
			Robolectric.buildActivity(Azkar.class).setup().get().findViewById(R.id.textView) };
		for (TextView text : texts) {
			double ratio = contrast(text);
			// Each text must reach a ratio of at least 3; the failure message names the text and
			// the ratio found.
			assertTrue(text.getText() + " reads at " + ratio, ratio >= 3);
		}
	}
}
