/*
 * Holder for preference rows that finds the title and description TextViews once, when it is
 * constructed.
 */
package app.ui.preference

import android.view.View
import android.widget.TextView
import pf.R

abstract class PreferenceViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

  protected val titleView: TextView = itemView.findViewById(R.id.ua_pref_title)
  protected val descriptionView: TextView = itemView.findViewById(R.id.ua_pref_description)
}
