package com.alrario.jainpanchang.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.R

/**
 * Views that BooksFragment fills in the layout it inflates.
 */
class FragmentBooksBinding(val recyclerview: RecyclerView) {
    companion object {
        fun bind(view: View) = FragmentBooksBinding(view.findViewById(R.id.recyclerview))
    }
}
