/*
 * Drives the edit-profile screen, where choosing a country loads its states and choosing a state
 * loads its cities. The helpers read spinner labels through the adapter's drop-down views, pick a
 * place by name once the list has loaded, and fill in and submit the form. The results are then
 * checked by asking the server directly for the profile and for the place ids. The tests cover
 * saving chosen places, showing saved places and clearing them, and client-side validation that
 * stops a request from being sent.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.meldara.casewatch.activity.EditProfileActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Edit the profile, with the country, state and city lists. */
public class EditProfileTest extends ServerTestBase {

    private static String name(Spinner spinner, int position) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // The label is read from a fresh drop-down view, built by passing null as the reused view,
        // because the adapter's items are only readable through its txt_title view.
        return ((TextView) adapter.getDropDownView(position, null, spinner).findViewById(R.id.txt_title)).getText().toString();
    }

    private static String shown(Spinner spinner) {
        // Returns "" while no adapter is set yet, so waitFor can poll before the list arrives.
        return spinner.getAdapter() == null ? "" : name(spinner, spinner.getSelectedItemPosition());
    }

    private static void pick(Spinner spinner, String place) {
        // Waits for more than one entry, because position 0 is a placeholder such as "Select
        // State" and the real places come later from the server.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name(spinner, i).equals(place)) {
                spinner.setSelection(i);
                // The pause lets the selection listener load the next spinner's list before the
                // caller picks from it.
                settle(100);
                return;
            }
        }
        throw new AssertionError("no " + place);
    }

    private static EditProfileActivity open(Intent intent) {
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // Waits until the profile has loaded and shown lin_data and the country list has an
        // adapter, since the pick helpers need both.
        waitFor(() -> screen.findViewById(R.id.lin_data).getVisibility() == View.VISIBLE
                && ((Spinner) screen.findViewById(R.id.spinnerCountry)).getAdapter() != null);
        return screen;
    }

    private static void save(EditProfileActivity screen, String address, String pin) {
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
        ((EditText) screen.findViewById(R.id.et_zip_code)).setText(pin);
        screen.findViewById(R.id.tv_update).performClick();
    }

    private static JSONObject profile(String id) throws Exception {
        // Reads the saved profile straight from the server with the current token, so the asserts
        // see what was stored rather than what the screen shows.
        return post("MyProfileCW", json("accesstoken", SessionStore.getToken(), "userid", id)).getJSONArray("data").getJSONObject(0);
    }

    /** The id the server's place list gives the named entry. */
    private static String placeId(String endpoint, String key, String value, String name) throws Exception {
        JSONArray list = post(endpoint, json(key, value)).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            JSONObject place = list.getJSONObject(i);
            // The country and city lists use different key names. The fallback in optString tries
            // CountryName, then CityName, so one loop serves both endpoints. If no entry matches,
            // "" is returned.
            if (name.equals(place.optString("CountryName", place.optString("CityName")))) {
                return place.optString("CountryId", place.optString("CityId"));
            }
        }
        return "";
    }

    @Test
    public void placesChosenInTheListsAreSaved() throws Exception {
        String id = signIn();
        loadWords();
        // Drawer position 12 is the edit-profile entry.
        Intent next = ProfileTest.fromDrawer(12);
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());

        EditProfileActivity screen = open(next);
        pick(screen.findViewById(R.id.spinnerCountry), "India");
        pick(screen.findViewById(R.id.spinnerState), "Maharashtra");
        pick(screen.findViewById(R.id.spinnerCity), "Pune");
        save(screen, "12 FC Road", "411004");
        waitFor(screen::isFinishing);

        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject p = profile(id);
        assertEquals("12 FC Road", p.getString("Address"));
        assertEquals("Pune", p.getString("City"));
        assertEquals("Maharashtra", p.getString("State"));
        assertEquals("India", p.getString("Country"));
        assertEquals("411004", p.getString("ZipCode"));
        // The saved ids must equal the ids the server's own lists give those names, not only the
        // names.
        assertEquals(placeId("AllCity", "stateid", p.getString("Stateid"), "Pune"), p.getString("Cityid"));
        assertEquals(placeId("AllCountry", "userid", id, "India"), p.getString("Countryid"));
    }

    @Test
    public void savedPlacesArePreselectedAndClearingTheCountryClearsThemAll() throws Exception {
        String id = signIn();
        loadWords();
        // The profile is seeded through the server before the screen opens, so any place the
        // screen shows must come from its own load of the profile.
        post("UpdateProfileCW", json("accesstoken", SessionStore.getToken(), "userid", id, "Address", "5 Anna Nagar",
                "Zipcode", "625020", "Countryname", "India", "StateName", "Tamil Nadu", "CityName", "Madurai"));
        EditProfileActivity screen = open(ProfileTest.fromDrawer(12));
        Spinner country = screen.findViewById(R.id.spinnerCountry);
        Spinner state = screen.findViewById(R.id.spinnerState);
        Spinner city = screen.findViewById(R.id.spinnerCity);
        // The city is awaited because it is the last of the chained lists to load (country, then
        // state, then city). Once it shows, the other two are already set.
        waitFor(() -> shown(city).equals("Madurai"));
        assertEquals("India", shown(country));
        assertEquals("Tamil Nadu", shown(state));
        assertEquals("5 Anna Nagar", ProfileTest.text(screen, R.id.et_address));

        // Choosing the country placeholder must reset both dependent lists to their placeholders.
        country.setSelection(0);
        settle(100);
        assertEquals("Select State", shown(state));
        assertEquals("Select City", shown(city));
        save(screen, "5 Anna Nagar", "625020");
        waitFor(screen::isFinishing);
        JSONObject p = profile(id);
        // An empty concatenation means the country, state and city were all saved blank.
        assertEquals("", p.getString("Country") + p.getString("State") + p.getString("City"));
    }

    @Test
    public void emptyAddressOrBadPinCodeIsNotSent() throws Exception {
        String id = signIn();
        loadWords();
        EditProfileActivity screen = open(ProfileTest.fromDrawer(12));

        // An empty address is refused with a field error.
        save(screen, "", "411004");
        assertEquals("Please enter address", ((EditText) screen.findViewById(R.id.et_address)).getError().toString());
        // The four-digit PIN "4110" is refused as well.
        save(screen, "12 FC Road", "4110");
        assertEquals("Please enter a valid PIN code", ((EditText) screen.findViewById(R.id.et_zip_code)).getError().toString());
        // After a pause the screen is still open and the server's address is still blank, so
        // neither submission was sent.
        settle(300);
        assertFalse(screen.isFinishing());
        assertEquals("", profile(id).getString("Address"));
    }
}
