/*
 * Full-screen image browser for a chalet, built from two horizontal RecyclerViews over the same
 * image list and the same starting index taken from the intent. The top list snaps one page at a
 * time through PagerSnapHelper. Scrolling it passes the first visible page to ChaletsImageAdapter
 * and scrolls the lower list to match. A click in the lower list comes back through
 * ImageCalback.onImageClick and scrolls the top list to the position that adapter reports, so the
 * two lists stay in step in both directions.
 */
package com.app.rehlat.vacation.ui

import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.app.rehlat.R
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.vacation.adapter.ChaletTopImageAdapter
import com.app.rehlat.vacation.adapter.ChaletsImageAdapter
import com.app.rehlat.vacation.callbacks.ImageCalback

class ChaletImagesActivity : BaseActivity(), ImageCalback {
    lateinit var adapter: ChaletsImageAdapter
    /**
     * Stays empty, and selected stays -1, when the intent has no extras.
     */
    var imagesList = ArrayList<String>()
    var selected: Int = -1
    lateinit var topImageAdapter: ChaletTopImageAdapter
    lateinit var mContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_images)
        mContext = this
        if (intent != null && intent.extras != null) {
            // When extras are present the images extra is required, since a missing one makes !!
            // throw; pos falls back to 0.
            imagesList = intent.getStringArrayListExtra("images")!!
            selected = intent.getIntExtra("pos",0)
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<RecyclerView>(R.id.rv_images_img).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapter = ChaletsImageAdapter(
            mContext,
            imagesList,
            selected,
            this
        )
        findViewById<RecyclerView>(R.id.rv_images_img).adapter = adapter
        // The lower list jumps there without animation, while the top list below animates to the
        // same index.
        findViewById<RecyclerView>(R.id.rv_images_img).scrollToPosition(selected)
        findViewById<RecyclerView>(R.id.rv_images_top).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Snapping makes each scroll settle on one whole image, so the first visible position is
        // the page being shown.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_images_top))
        topImageAdapter = ChaletTopImageAdapter(
            mContext,
            imagesList,
            selected,
            this
        )
        findViewById<RecyclerView>(R.id.rv_images_top).adapter = topImageAdapter
        findViewById<RecyclerView>(R.id.rv_images_top).smoothScrollToPosition(selected)
        findViewById<RecyclerView>(R.id.rv_images_top).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called on every scroll step, including the smooth scroll started from
                // onImageClick, so the lower list is re-aimed the whole time the top list moves.
                val visibleItemPosition: Int = (recyclerView.getLayoutManager() as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                adapter.setPosition(visibleItemPosition)
                findViewById<RecyclerView>(R.id.rv_images_img).smoothScrollToPosition(visibleItemPosition)
            }
        })

    }

    override fun scrollimages(img: String, pos: Int) {

    }

    override fun onProfileImageClicked(pos: Int) {

    }

    /**
     * The url and pos arguments are ignored; the target is whatever position the lower list's
     * adapter currently reports.
     */
    override fun onImageClick(url: String?, pos: Int) {
        findViewById<RecyclerView>(R.id.rv_images_top).smoothScrollToPosition(adapter.getPosition())
    }
}
