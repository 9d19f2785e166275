/*
 * Signs the user in. Tapping the button, or pressing Done in the password field, checks both
 * fields; only if both are filled does it build a JSON body and call the login API. A successful
 * "YES" response stores the profile and opens the main screen with the logo as a shared element.
 * Any other result shows a toast, clears the password and turns loading off. On entry, the name
 * and login card fade in alongside the shared logo transition.
 */
package my.com.jallevo.prackv2.activities

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityOptionsCompat

import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.ActivityLoginBinding
import my.com.jallevo.prackv2.enums.ApiStatus
import my.com.jallevo.prackv2.views.MaterialEditText
import my.com.jallevo.prackv2.views.ShimmerImageView

class ActivityLogin : BaseActivity()
{
    private lateinit var companyLogo: ShimmerImageView
    private lateinit var appNameText: TextView

    private lateinit var loginCardView: MaterialCardView

    private lateinit var usernameText: MaterialEditText
    private lateinit var passwordText: MaterialEditText

    private lateinit var signInButton: Button

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handlerUtilities.setInset(binding.root)

        companyLogo = binding.companyLogo
        appNameText = binding.appName

        loginCardView = binding.loginCard

        usernameText = binding.username
        passwordText = binding.password

        // loading(true) is set before validation, so the false branch must undo it. proceedLogin
        // turns loading off on every outcome except the success path, which finishes the activity
        // instead.
        signInButton = binding.signInButton.apply {
            setOnClickListener {
                loading(true)
                handlerUtilities.hideKeyboard(binding.root)
                this@ActivityLogin.clearFocus()

                when (validateInput())
                {
                    true -> proceedLogin()
                    false -> loading(false)
                }
            }
        }

        addTransitionListener()

        // Back always finishes this activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() { finish() } })

        // Keyboard Next in the username field moves focus to the password field.
        usernameText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId)
            {
                EditorInfo.IME_ACTION_NEXT ->
                {
                    passwordText.focus()
                    true
                }

                else -> false
            }
        }

        // Done goes through performClick, so submitting from the keyboard runs the same loading,
        // validation and login path as tapping the button.
        passwordText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId)
            {
                EditorInfo.IME_ACTION_DONE ->
                {
                    signInButton.performClick()
                    true
                }

                else -> false
            }
        }
    }

    // Fades in the login content while the shared logo transition runs
    private fun addTransitionListener()
    {
        // The listener removes itself on end or cancel, so it handles a single transition. On end
        // the logo's transitionName is cleared.
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener
        {
            override fun onTransitionStart(transition: Transition) { appNameText.fadeIn(); loginCardView.fadeIn() }
            override fun onTransitionEnd(transition: Transition) { transition.removeListener(this); companyLogo.transitionName = null }
            override fun onTransitionCancel(transition: Transition) { transition.removeListener(this) }
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })
    }

    /**
     * fillAfter keeps the view fully opaque after the animation ends instead of reverting to its
     * pre-animation state.
     */
    fun View.fadeIn(durationMillis: Long = 300)
    {
        this.startAnimation(AlphaAnimation(0f, 1f).apply { duration = durationMillis; fillAfter = true })
    }

    private fun clearFocus()
    {
        usernameText.clearFocus()
        passwordText.clearFocus()
    }

    /**
     * Both checks always run, so two empty fields each get their own error. For example, username
     * "a" with password "" returns false and sets only the password error. Text is not trimmed, so
     * whitespace-only input passes.
     */
    private fun validateInput(): Boolean
    {
        val username = usernameText.getText()
        val password = passwordText.getText()

        var isPass = true

        if (username.isEmpty()) { usernameText.setError(getString(R.string.username_error)); isPass = false }
        if (password.isEmpty()) { passwordText.setError(getString(R.string.password_error)); isPass = false }

        return isPass
    }

    private fun proceedLogin()
    {
        val json = JsonObject().apply {
            addProperty("username", usernameText.getText())
            // The password is passed through handlerUtilities.md5 before sending; the username
            // goes as typed.
            addProperty("password", handlerUtilities.md5(passwordText.getText()))
        }

        // Connectivity is checked first; when offline, no request is made and loading is turned
        // off after the toast.
        when(handlerUtilities.isNetworkConnected())
        {
            true ->
            {
                // ERROR toasts account.error, while EXPIRED and a non-"YES" success toast
                // account.response.message. All three clear only the password, so the username
                // stays for a retry.
                handlerApi.login(json) { status, account ->
                    when (status)
                    {
                        ApiStatus.ERROR ->
                        {
                            handlerAlert.setToast(account.error)
                            passwordText.setText("")
                            loading(false)
                        }

                        ApiStatus.EXPIRED ->
                        {
                            handlerAlert.setToast(account.response.message)
                            passwordText.setText("")
                            loading(false)
                        }

                        ApiStatus.SUCCESS ->
                        {
                            // The comparison is case-sensitive, so "yes" or any value other than
                            // exactly "YES" takes the failure branch.
                            when (account.response.status == "YES")
                            {
                                true ->
                                {
                                    val data = account.profile
                                    handlerAlert.setToast(getString(R.string.welcome_message, data.name))
                                    // The profile is serialized and stored under the R.string.user
                                    // key before the main screen starts.
                                    writeToPreference(getString(R.string.user), handlerUtilities.toJSON(data))

                                    val intent = Intent(this, ActivityMain::class.java)
                                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, companyLogo, getString(R.string.company_logo))
                                    startActivity(intent, options.toBundle())
                                    // finish() after startActivity removes the login screen, so
                                    // Back from the main screen does not return here.
                                    finish()
                                }

                                false ->
                                {
                                    handlerAlert.setToast(account.response.message)
                                    passwordText.setText("")
                                    loading(false)
                                }
                            }
                        }
                    }
                }
            }

            false ->
            {
                handlerAlert.setToast(getString(R.string.no_network_error))
                loading(false)
            }
        }
    }
}
