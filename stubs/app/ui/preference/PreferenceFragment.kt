// Stand-in for the Airship SDK's preference-center fragment, under the name
// app.ui.preference.PreferenceFragment the app uses: newInstance(id) shows the preference form
// with that id from the flying instance's remote data ("preference_forms" payloads, each form as
// {"form": {"id", "display": {"name", "description"}, "sections": [{"items": [{"id", "display"}]}]}})
// as a list of rows: the form, then its items, each bound by the app's PreferenceViewHolder.
package app.ui.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.UAirship
import com.urbanairship.json.JsonMap
import pf.R

class PreferenceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val items = requireArguments().getString(ARG_ID)?.let(::formItems).orEmpty()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ItemAdapter(items)
        }
    }

    /** The rows of the form with [id]: the form itself, then the items of its sections. */
    private fun formItems(id: String): List<BaseItem> {
        val form = UAirship.flying()?.remoteData?.payloads(PAYLOAD_TYPE).orEmpty()
            .flatMap { it.data.opt(PAYLOAD_TYPE).optList() }
            .map { it.optMap().opt("form").optMap() }
            .firstOrNull { it.opt("id").string == id }
            ?: return emptyList()
        val items = form.opt("sections").optList()
            .flatMap { it.optMap().opt("items").optList() }
            .map { it.optMap() }
        return listOf(Item(form, fallbackTitle = id)) + items.map { Item(it) }
    }

    private class Item(json: JsonMap, fallbackTitle: String? = null) : BaseItem(
        json.opt("id").string.orEmpty(),
        json.opt("display").optMap().opt("name").string ?: fallbackTitle,
        json.opt("display").optMap().opt("description").string
    )

    private class ItemHolder(itemView: View) : PreferenceViewHolder(itemView) {
        override fun bindItem(item: BaseItem) {
            titleView.text = item.title.orEmpty()
            descriptionView.text = item.description.orEmpty()
            descriptionView.isVisible = !item.description.isNullOrEmpty()
        }
    }

    private class ItemAdapter(private val items: List<BaseItem>) : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val context = parent.context
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(TextView(context).apply { id = R.id.ua_pref_title; textSize = 18f })
                addView(TextView(context).apply { id = R.id.ua_pref_description })
            }
            return ItemHolder(row)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val ARG_ID = "pref_center_id"
        private const val PAYLOAD_TYPE = "preference_forms"

        fun newInstance(preferenceCenterId: String): PreferenceFragment =
            PreferenceFragment().apply { arguments = bundleOf(ARG_ID to preferenceCenterId) }
    }
}
