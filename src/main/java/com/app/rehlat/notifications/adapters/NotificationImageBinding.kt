/*
 * Data-binding adapter for the notificationImageUrl attribute: non-empty text shows the ImageView
 * and loads it with Glide, while null or empty text hides the view.
 */
package com.app.rehlat.notifications.adapters

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

object NotificationImageBinding {
    @JvmStatic
    @BindingAdapter("notificationImageUrl")
    fun loadNotificationImage(imageView: ImageView, imageUrl: String?) {
        val context = imageView.context
        if (imageUrl != null && !imageUrl.equals("", true) && imageUrl.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            // Glide.with(context) ties the load to the lifecycle of the view's context.
            Glide.with(context).load(imageUrl)
                .into(imageView)
        } else
            imageView.visibility = View.GONE
    }
}
