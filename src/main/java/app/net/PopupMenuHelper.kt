package app.net

import android.app.Activity
import android.view.View
import android.widget.PopupMenu

/** A drop-down list under a view; the chosen item's index goes to the callback. */
object PopupMenuHelper {
    @JvmStatic
    fun showMenu(activity: Activity, anchor: View, items: List<String>, onSelected: (Int) -> Unit) {
        val menu = PopupMenu(activity, anchor)
        items.forEachIndexed { index, item -> menu.menu.add(0, index, index, item) }
        menu.setOnMenuItemClickListener {
            onSelected(it.itemId)
            true
        }
        menu.show()
    }
}
