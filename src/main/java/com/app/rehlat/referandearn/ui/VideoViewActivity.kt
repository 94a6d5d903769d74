/*
 * Plays a promotional video chosen by the app's current language. It attaches a media controller
 * to the video view and starts playback only after the video is prepared, hiding the progress bar
 * at that point.
 */
package com.app.rehlat.referandearn.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import kotlinx.android.synthetic.main.activity_video_view.*

class VideoViewActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_view)

        // Pauses playback before navigating back so the video does not keep playing as the
        // activity closes.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            mvideo_view.pause()
            onBackPressed()
        }

        val uri: Uri

        var videoPath = ""
        val lang = LocaleHelper.getLanguage(this);
        // Only the language code "ar", in any letter case, selects the Arabic video; every other
        // language gets the English one.
        if (lang.equals("ar", ignoreCase = true)) {
            videoPath = "https://images.travel.example/Content/images/refere&earn/referandearnAr.mp4"
        } else {
            videoPath = "https://images.travel.example/Content/images/refere&earn/referandearnEn.mp4"
        }
        uri = Uri.parse(videoPath);

        var mediaController = MediaController(this)
        mediaController.setAnchorView(mvideo_view);

        mvideo_view.setMediaController(mediaController)

        mvideo_view.setVideoURI(uri)

        mvideo_view.requestFocus()

        mvideo_view.setOnPreparedListener {
            flight_search_progressbar.visibility = View.GONE
            mvideo_view.start()
        }
    }


}
