/*
 * Holds one shared instance of each main display form and graph list. Each getter creates its
 * instance on first request and keeps it in a public static field. Code that reads a field
 * directly sees null until the matching getter has run.
 */
package player;

import player.maindisplay.ArtistsForm;
import player.maindisplay.GraphListForm;
import player.maindisplay.GraphMainForm;
import player.maindisplay.MainForm;
import player.maindisplay.PlaylistsForm;
import player.maindisplay.SongsForm;
import player.maindisplay.SongsGraphList;

public class DisplayManager {

	public static MainForm mainForm = null;
	public static SongsForm songsForm = null;
	public static ArtistsForm artistsForm ;
	public static PlaylistsForm playlistsForm ;
	public static GraphListForm mainGraph = null;

	public static SongsGraphList songsGraph = null;
	public static MainForm getMainForm() {
		if (mainForm == null)
			mainForm = new MainForm();

		return mainForm;
	}

	public static SongsForm getSongsForm() {
		if (songsForm == null)
			songsForm = new SongsForm();

		return songsForm;
	}
	public static ArtistsForm getArtistsForm() {
		if (artistsForm == null)
			artistsForm = new ArtistsForm();

		return artistsForm;
	}
	/**
	 * Replaces the shared artists form; passing null makes the next getArtistsForm build a new
	 * one.
	 */
	public static void setArtistsForm(ArtistsForm artistsForm) {
		DisplayManager.artistsForm = artistsForm;
	}
	public static PlaylistsForm getPlaylistsForm() {
		if (playlistsForm == null)
			playlistsForm = new PlaylistsForm();

		return playlistsForm;
	}
	public static GraphListForm getMainGraph() {
		// The main graph slot is typed as GraphListForm but filled with a GraphMainForm.
		if (mainGraph == null)
			mainGraph = new GraphMainForm();

		return mainGraph;
	}
	public static SongsGraphList getSongsGraph() {
		if (songsGraph == null)
			songsGraph = new SongsGraphList("Songs");

		return songsGraph;
	}
}
