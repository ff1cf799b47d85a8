/*
 * Main catalogue screen: it lists the configured contents as cards, filters them live from the
 * search box, and on a card tap either shows a loaded secondary ad first or opens the detail
 * screen directly. The tap stores a position and a pending key, and openFilmDetail reads them
 * either at once or from onSecondaryAdClosed after the ad. It then serialises the chosen entry
 * with Gson into the intent. The drawer opens skins, sharing, the privacy policy and rating, and
 * selectContents is an overridable hook for narrowing the list.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.google.android.material.navigation.NavigationView;
import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.mcpe.McpeCardAdapter;
import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

	private RelativeLayout syncLayout;
	private SearchView searchView;
	private RecyclerView recyclerView;
	private McpeCardAdapter adapter;

	private List<ContentForMcpe> films;
	private List<ContentForMcpe> filteredFilms = new ArrayList<>();

	private String currentQuery;

	private int selectedIndex = 0;

	/**
	 * onCreate starts from initAds with this layout and does not call super directly, hence the
	 * lint suppression.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		initAds(savedInstanceState, R.layout.activity_main, 1);

		syncLayout = findViewById(R.id.layoutSync);
		searchView = findViewById(R.id.searcher);
		adContainer = findViewById(R.id.ad);
		recyclerView = findViewById(R.id.recyclerViewFilms);

		recyclerView.setHasFixedSize(true);

		// One card per row in portrait, two in landscape.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
		}else{
			recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
		}

		// Failures while loading the list are printed and swallowed so the rest of the screen
		// still sets up.
		try {
			films = selectContents(config.getContents());
			setupFilmList();
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			// The premium congratulation is shown once: the flag in C_PREFERENCES is only set when
			// OK is pressed, so closing the dialog another way shows it again on the next launch.
			if(isPremium && !isPremiumShown()){
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
				dialogBuilder.setTitle(getString(R.string.congrats_premium))
						.setMessage(getString(R.string.premium_desc))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								markPremiumShown();
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String query) {
				List<ContentForMcpe> preFilms;
				// When the new query contains the previous one, e.g. "cr" after "c", its matches
				// are a subset of the last results, so filtering starts from filteredFilms;
				// otherwise, as after deleting a character, it restarts from the full films list.
				if(currentQuery != null && query.contains(currentQuery)){
					preFilms = filteredFilms;
				}else{
					preFilms = films;
				}
				filteredFilms = new ArrayList<>();
				for(ContentForMcpe info : preFilms){
					if(containsIgnoreCase(info.getName(), query)){
						filteredFilms.add(info);
					}
				}
				// A new adapter is built on each keystroke; because the adapter keeps its click
				// listener in a static field, the listener set in setupFilmList still handles taps
				// on filtered cards.
				adapter = new McpeCardAdapter(filteredFilms, MainActivity.this);
				adapter.notifyDataSetChanged();
				recyclerView.setAdapter(adapter);
				currentQuery = query;
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		});

		try{
			startAdDelay();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Non-premium users get the rate prompt on start with false, while the drawer's rate item
		// passes true.
		if(!isPremium){
			showRateDialog(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.nav_gallery_channels) {

			recyclerView.setVisibility(View.VISIBLE);

        } else if (id == R.id.nav_gallery_skins) {

			Intent intent = new Intent(getApplicationContext(), SkinsActivity.class);
			intent.putExtra("APP_C_KEY", appCKey);
			intent.putExtra("IS_PREMIUM", isPremium);
			startActivity(intent);

        } else if (id == R.id.nav_share) {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);

        } else if (id == R.id.nav_policy) {

			Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
			intent.putExtra("APP_C_KEY", appCKey);
			intent.putExtra("IS_PREMIUM", isPremium);
			startActivity(intent);

        } else if (id == R.id.nav_rate_me) {

			showRateDialog(true);

        }

		// Every selection, including unrecognised ids, closes the drawer and reports the item as
		// handled.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}

	/**
	 * The contents this screen lists; SkinsActivity keeps only the skins.
	 */
	protected List<ContentForMcpe> selectContents(List<ContentForMcpe> contents) {
		return contents;
	}

	private void setupFilmList() {
		try {
			adapter = new McpeCardAdapter(films, MainActivity.this);
			adapter.notifyDataSetChanged();
			adapter.setOnItemClickListener(new McpeCardAdapter.ItemClickListener() {
				@Override
				public void onItemClick(int pos, View v) {
					try{
						// Both fields must be set before either branch, because openFilmDetail
						// reads them, possibly later once the secondary ad closes.
						selectedIndex = pos;
						pendingKey = "VIEW_FILM";
						if(hasLoadedSecondaryAd()){
							showLoadedSecondaryAd();
						}else{
							openFilmDetail();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				@Override
				public void onItemLongClick(int pos, View v) {}
			});
			recyclerView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openFilmDetail(){
		if(pendingKey.equalsIgnoreCase("VIEW_FILM")){
			Gson gson = new Gson();
			// After any search the adapter shows the filtered list.
			List<ContentForMcpe> shownFilms = currentQuery != null ? filteredFilms : films;
			Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
			intent.putExtra("APP_C_KEY", appCKey);
			intent.putExtra("APP_MODE", "MODE_FILMS");
			intent.putExtra("IS_PREMIUM", isPremium);
			intent.putExtra("JSON_TEXTURE", gson.toJson(shownFilms.get(selectedIndex)));
			startActivity(intent);
		}
	}

	private boolean isPremiumShown(){
		SharedPreferences sharedPreferences = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("PREMIUM_SHOWED", false);
	}

	private void markPremiumShown(){
		SharedPreferences sharedPreferences = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("PREMIUM_SHOWED", true);
		editor.apply();
	}

	@Override
	public void onSecondaryAdClosed(Publicidad publicidad) {
		super.onSecondaryAdClosed(publicidad);
		// The secondary ad is reloaded before continuing so a later tap can show one again; then
		// the pending detail is opened.
		loadSecondaryAd(publicidad);
		openFilmDetail();
	}

	/**
	 * Case-insensitive substring test: null on either side gives false and an empty search string
	 * gives true. Otherwise each start offset is tried from the last possible one back to 0, and a
	 * str shorter than searchStr skips the loop and yields false. E.g. "Tails Racing" with "RAC":
	 * offsets 9 down to 0, and regionMatches ignoring case succeeds at 6.
	 */
	public static boolean containsIgnoreCase(String str, String searchStr)     {
		if(str == null || searchStr == null) return false;

		final int length = searchStr.length();
		if (length == 0)
			return true;

		for (int i = str.length() - length; i >= 0; i--) {
			if (str.regionMatches(true, i, searchStr, 0, length))
				return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
