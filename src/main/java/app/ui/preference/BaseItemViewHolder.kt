/*
 * Base RecyclerView holder whose public bind forwards each item to the subclass's bindItem.
 */
package app.ui.preference

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  fun bind(item: BaseItem) {
    bindItem(item)
  }

  abstract fun bindItem(item: BaseItem)
}
