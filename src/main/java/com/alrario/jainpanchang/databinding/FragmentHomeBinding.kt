/*
 * Binds an already inflated home view by looking up its recyclerview once and exposing it as the
 * only field.
 */
package com.alrario.jainpanchang.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.R

/**
 * Views of fragment_home that HomeFragment fills.
 */
class FragmentHomeBinding(val recyclerview: RecyclerView) {
    companion object {
        fun bind(view: View) = FragmentHomeBinding(view.findViewById(R.id.recyclerview))
    }
}
