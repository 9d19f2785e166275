/*
 * Shows a static work-in-progress screen: onCreateView only inflates its layout through view
 * binding and returns the root, with no data or listeners attached.
 */
package my.com.jallevo.prackv2.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.jallevo.prackv2.databinding.FragmentWipBinding

class FragmentWIP: BaseFragment() {

    companion object {
        const val TAG = "WIP"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWipBinding.inflate(inflater, container, false)

        return binding.root
    }
}
