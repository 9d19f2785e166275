/*
 * Shows the splash layout, waits two seconds, and then either runs the session check or asks for
 * all permissions. The session check opens ActivityLogin when the stored user preference is empty
 * and ActivityMain otherwise. When the network is connected, it first calls retrieveQIPForms and
 * navigates only from inside that callback. If a permission result for request code 1 contains a
 * denial, a DialogWarning sends the user to the app's system settings page, and returning through
 * settingLauncher repeats the permission check. companyLogo is handed to each navigation, and its
 * animation is stopped in onStop.
 */
package my.com.jallevo.prackv2.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.ActivitySplashBinding
import my.com.jallevo.prackv2.dialogs.DialogWarning
import my.com.jallevo.prackv2.views.ShimmerImageView

class ActivitySplash : BaseActivity() {
    private lateinit var settingLauncher: ActivityResultLauncher<Intent>
    /**
     * Delay in milliseconds before the first permission check runs.
     */
    private val delayTime: Long = 2000
    private lateinit var companyLogo: ShimmerImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handlerUtilities.setInset(binding.root)
        companyLogo = binding.companyLogo

        // Posted on the shared handler so that the back-press callback can cancel it before it
        // fires.
        handler.postDelayed({
            if (handlerPermission.checkAllPermissions()) {
                checkSession()
            } else {
                handlerPermission.requestAllPermissions()
            }
        }, delayTime)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Removing every pending callback also cancels the 500 ms retry that
                // onRequestPermissionsResult may have queued.
                handler.removeCallbacksAndMessages(null)
                // Disabling this callback first lets onBackPressed fall through to the default
                // behaviour instead of calling this method again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })

        // The result code is ignored; only the permission state after returning from settings
        // decides the next step.
        settingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
                if (handlerPermission.checkAllPermissions()) {
                    checkSession()
                } else {
                    handlerPermission.requestAllPermissions()
                }
            }
    }

    private fun checkSession() {
        // Read once before the network check, so both branches decide on the same value.
        val userPreference = getFromPreference(getString(R.string.user))
        if (handlerUtilities.isNetworkConnected()) {
            // With a connection, navigation and finish happen only if retrieveQIPForms invokes
            // this callback.
            retrieveQIPForms {
                if (userPreference.isEmpty()) {
                    navigateToClass<ActivityLogin>(
                        companyLogo = companyLogo
                    )
                    finish()
                } else {
                    navigateToClass<ActivityMain>(
                        companyLogo = companyLogo
                    )
                    finish()
                }
            }
        } else {
            if (userPreference.isEmpty()) {
                navigateToClass<ActivityLogin>(
                    companyLogo = companyLogo
                )
                finish()
            } else {
                navigateToClass<ActivityMain>(
                    companyLogo = companyLogo
                )
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        companyLogo.stopAnimation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied entry is enough to show the dialog; results for request codes other than
        // 1 are ignored.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED) && requestCode == 1) {
            val popUp = DialogWarning(
                errorString = getString(R.string.permission_message),
                positiveButton = getString(R.string.ok) to DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        data = uri
                    }
                    settingLauncher.launch(intent)
                }
            )
            popUp.show(fm, "Dialog Warning")
        } else if (requestCode == 1) {
            // After all permissions are granted, checkSession runs 500 ms later on the same
            // handler.
            handler.postDelayed({
                checkSession()
            }, 500)
        }
    }
}
