/*
 * Plays the YouTube video whose URL arrives in the "youtube" intent extra. onCreate wires the back
 * button, and sets up the player view only when extras exist. The player view is registered as a
 * lifecycle observer. Its listener waits for onReady, then installs the default controller as the
 * custom UI and cues the video id taken from the URL.
 */
package com.app.rehlat.vacation.ui

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.rehlat.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.app.rehlat.vacation.utils.FullScreenHelper
import com.google.android.youtube.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_youtube.*

class YouTubePlayerActivity : AppCompatActivity() {

    lateinit var mContext: Context
    var youtube: String = ""
    private var player: YouTubePlayer? = null

    lateinit var fullScreenHelper: FullScreenHelper
    lateinit var listener: YouTubePlayerListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        mContext = this@YouTubePlayerActivity

        backImg.setOnClickListener {
            onBackPressed()
        }

        if (intent.extras != null) {
            // If extras exist but lack "youtube", the !! throws and the activity fails to start.
            youtube = intent.extras!!.getString("youtube")!!
            initYouTubePlayerView()
        }
    }

    private fun initYouTubePlayerView() {
        lifecycle.addObserver(ytPlayer)
        fullScreenHelper = FullScreenHelper(ytPlayer)
        listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {

                val defaultPlayerUiController =
                    DefaultPlayerUiController( ytPlayer, youTubePlayer)
                ytPlayer.setCustomPlayerUi(defaultPlayerUiController.rootView)
                // Cueing at 0 seconds loads the video without starting playback. When no id is
                // found, the literal "error" is cued as the id.
                youTubePlayer.cueVideo(getYouTubeId(youtube), 0f)
            }
        }

        val options =
            IFramePlayerOptions.Builder().controls(0).build()

        ytPlayer.initialize(listener, options)
    }

    override fun onPause() {
        super.onPause()
        // The safe call skips release while player is null.
        player?.release()
    }

    // Extracts the video id from a YouTube URL, or "error" when none is found
    private fun getYouTubeId(youTubeUrl: String): String {
        // Lookbehind anchors the match just after "youtu.be/", "watch?v=", "/videos/" or "embed/",
        // and the id runs up to the first #, & or ?. For example, "watch?v=abc123&t=5" gives
        // "abc123". Because the dot is unescaped, it matches any character.
        val pattern =Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        val matcher:Matcher = pattern.matcher(youTubeUrl);
        // The id part may match zero characters, so "watch?v=" alone still succeeds and returns an
        // empty string rather than "error".
        if (matcher.find()){
            return matcher.group()
        } else{
            return "error"
        }
    }
}
