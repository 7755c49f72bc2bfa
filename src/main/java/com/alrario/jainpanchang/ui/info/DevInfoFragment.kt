package com.alrario.jainpanchang.ui.info

import androidx.fragment.app.Fragment
import com.alrario.jainpanchang.R

/**
 * The drawer's Info screen (nav_dev_info): the app's name and its contact.
 */
class DevInfoFragment : Fragment(R.layout.fragment_dev_info)
