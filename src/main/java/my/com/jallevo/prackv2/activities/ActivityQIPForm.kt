/*
 * Builds an inspection questionnaire screen from a QIPForm, either a blank template passed in or
 * one restored from a saved QIPEntry's JSON, and stores the answers in the local database with an
 * optional upload. onCreate picks the mode, and populateFormFields then appends section titles,
 * question headers and a three-column answer row per question to formLayout, registering each
 * answer view in questionMap. saveForm reads those views back into the same question objects,
 * serializes the form into qipEntry.jsonData and writes the entry and its photos on an IO
 * coroutine. It then either stays on screen in view mode or passes the entry to uploadQIPEntry,
 * whose success path, uploadSuccess, marks the entry uploaded and closes. isEdit is the shared
 * switch: its setter enables or disables the inputs and refreshes the menu, whose items depend on
 * isEdit, qipEntry.uploaded and qipEntry.id.
 */
package my.com.jallevo.prackv2.activities

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.inputmethod.EditorInfo

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.ActivityQipFormBinding
import my.com.jallevo.prackv2.dialogs.DialogWarning
import my.com.jallevo.prackv2.enums.ApiStatus
import my.com.jallevo.prackv2.fragments.BottomSheetDocumentIn
import my.com.jallevo.prackv2.fragments.BottomSheetQIPPhotos
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPForm
import my.com.jallevo.prackv2.profiles.QIPPhoto
import my.com.jallevo.prackv2.profiles.QIPQuestion
import my.com.jallevo.prackv2.views.MaterialDropdown
import my.com.jallevo.prackv2.views.MaterialEditText

/**
 * The answers live in qipForm's question objects, and the generated views only mirror them. Views
 * are built once in onCreate and read back only in saveForm, so typed answers are not in qipForm
 * until a save runs.
 */
class ActivityQIPForm : BaseActivity() {
    private lateinit var toolbar: MaterialToolbar

    private lateinit var formLayout: LinearLayout
    /**
     * The initial value true does not run the setter, so a new form starts editable without
     * touching any view. The setter only fires on assignment, and the first assignment in onCreate
     * comes after the views are bound, so the lateinit views it uses are already set.
     */
    internal var isEdit: Boolean = true
        set(value) {
            field = value
            // Picking a document number is only offered while editing.
            pickButton.visibility = if (field) View.VISIBLE else View.GONE
            documentNoText.setEnable(field)
            // Only the answer views registered so far are switched here. Views created later read
            // isEdit themselves in insertFormAnswer, so both stay in step whichever happens first.
            // The vendor, DO and PO fields are not switched by this setter.
            questionMap.values.forEach {
                it.values.forEach { question ->
                    when (question) {
                        is MaterialEditText -> {
                            question.setEnable(field)
                        }
                        is MaterialDropdown -> {
                            question.setEnable(field)
                        }
                        is MaterialCheckBox -> {
                            question.isEnabled = field
                        }
                    }
                }
            }
            // Rebuilds the menu so the edit and save items match the new mode.
            invalidateOptionsMenu()
        }
    /**
     * Tracks which of the four known sections already has a title row. For questions in sections
     * A1, A1, B, titles appear only before the first and third questions. A section missing from
     * this map never gets a title, and a section that comes back after another section gets no
     * second title.
     */
    private val formSectionMap = hashMapOf<String, Boolean>(
        "A1" to false,
        "B" to false,
        "C" to false,
        "D" to false,
    )
    /**
     * Keyed by reference, so each question object gets its own slot map even if two questions
     * compare equal. The inner keys 1, 2 and 3 point to the views for answer1, answer2 and
     * answer3. saveForm finds the views by iterating the same qipForm.questions instances.
     */
    private val questionMap = IdentityHashMap<QIPQuestion, HashMap<Int, View>>()

    private lateinit var documentNoText: MaterialEditText
    private lateinit var pickButton: MaterialButton
    private lateinit var vendorText: MaterialEditText
    private lateinit var vendorDONoText: MaterialEditText
    private lateinit var purchaseOrderNoText: MaterialEditText
    private lateinit var notUploadedText: TextView
    private lateinit var uploadButton: MaterialButton
    /**
     * The form whose questions are rendered and whose answers are written back on save.
     */
    private lateinit var qipForm: QIPForm
    /**
     * The database row being viewed or created; an id of 0 means it has not been stored yet.
     */
    private lateinit var qipEntry: QIPEntry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityQipFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handlerUtilities.setInset(binding.root)

        toolbar = binding.toolbar
        documentNoText = binding.documentNo
        pickButton = binding.pickButton
        vendorText = binding.vendor
        vendorDONoText = binding.vendorDoNo
        purchaseOrderNoText = binding.purchaseOrderNo
        formLayout = binding.formLayout
        uploadButton = binding.uploadButton
        notUploadedText = binding.notUploaded
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Existing-entry mode: the form is rebuilt from the entry's stored JSON, so it shows the
        // answers saved last rather than the template's.
        if (intent.hasExtra("qip_entry")) {
            qipEntry = getSerializable<QIPEntry>("qip_entry")!!
            qipForm = Gson().fromJson(qipEntry.jsonData, QIPForm::class.java)

            // The not-uploaded notice and the upload button appear only while the stored entry is
            // not yet uploaded.
            notUploadedText.visibility =
                if (qipEntry.uploaded) View.GONE
                else View.VISIBLE
            uploadButton.visibility =
                if (qipEntry.uploaded) View.GONE
                else View.VISIBLE
            // The photos arrive as a separate extra and are attached to the entry here.
            qipEntry.photoList = getSerializable<ArrayList<QIPPhoto>>("photo_list")!!
            // Set before populateFormFields so the answer views it creates start disabled. At this
            // point questionMap is still empty, so the setter only changes the pick button and the
            // document field.
            isEdit = false
        } else {
            // New-form mode: the entry gets only the header id and name, and every other field
            // keeps QIPEntry's defaults.
            qipForm = getSerializable<QIPForm>("qip_form")!!
            qipEntry = QIPEntry(headerId = qipForm.header.id, headerName = qipForm.header.name)
        }

        debug("Question", qipForm.header.toString())
        debug("Question", "================")

        supportActionBar?.title = "${qipForm.header.name} Form"
        toolbar.overflowIcon =
            ContextCompat.getDrawable(this, R.drawable.icon_more)

        // These values are copied back into qipEntry only when saveForm runs.
        documentNoText.setText(qipEntry.documentNo)
        vendorText.setText(qipEntry.vendor)
        vendorDONoText.setText(qipEntry.vendorDONumber)
        purchaseOrderNoText.setText(qipEntry.purchaseOrderNumber)

        populateFormFields()

        // The picker needs a network connection. The chosen number is only placed in the field and
        // is not saved until saveForm runs.
        pickButton.setOnClickListener {
            if (handlerUtilities.isNetworkConnected()) {
                BottomSheetDocumentIn { documentNo ->
                    documentNoText.setText(documentNo)
                }.show(
                    fm,
                    "Modal Bottom Sheet"
                )
            } else {
                handlerAlert.setToast(getString(R.string.no_network_error))
            }
        }

        // Saves first, then tries the upload once the local write has finished.
        uploadButton.setOnClickListener {
            saveForm(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qip_form_menu, menu)
        // MenuBuilder is the concrete menu type that can show icons in the overflow list.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }

        val editButton = menu.findItem(R.id.edit)
        // For example, an opened entry that is not uploaded shows edit, and after edit is tapped
        // it shows save instead. An uploaded entry shows neither.
        editButton.isVisible = !isEdit && !qipEntry.uploaded

        val saveButton = menu.findItem(R.id.save)
        saveButton.isVisible = isEdit && !qipEntry.uploaded

        val deleteButton = menu.findItem(R.id.delete)
        // Delete appears only for an entry that already has a database id, either one opened from
        // storage or one after its first save.
        deleteButton.isVisible = qipEntry.id != 0

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.photo -> {
                // The sheet is given this same qipEntry instance, and saveForm stores whatever
                // qipEntry.photoList holds at save time.
                BottomSheetQIPPhotos(qipEntry).show(fm, "Modal Bottom Sheet")
            }

            R.id.delete -> {
                // Deletion runs only from the yes button of the confirmation dialog.
                DialogWarning(
                    "Are you sure you want to delete this form?",
                    getString(R.string.yes) to DialogInterface.OnClickListener { dialogInterface, _ ->
                        deleteForm()
                        dialogInterface.dismiss()
                    },
                    getString(R.string.no) to null
                ).show(fm, "Dialog Warning")
            }

            R.id.edit -> {
                // Assigning isEdit runs the setter, which enables the inputs and rebuilds the
                // menu.
                isEdit = true
                handlerAlert.setToast("Edit Mode")
                invalidateOptionsMenu()
            }

            R.id.save -> {
                saveForm(true)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Makes one pass in question order. Each question adds an optional section title, a header and
     * an answer row, so the layout order follows qipForm.questions.
     */
    private fun populateFormFields() {
        loading(true)
        qipForm.questions.forEach { question ->
            debug("Question", question.toString())
            // Adds a title only for a known section that has not been titled yet.
            if (formSectionMap.containsKey(question.section) && formSectionMap[question.section] == false) {
                insertFormSection(question.section)
            }
            insertQuestionHeader(question.question)
            insertFormAnswer(question)

        }
        loading(false)
    }

    private fun insertFormSection(section: String) {
        // An unknown section maps to an empty title, so nothing is added and the map is left
        // unchanged.
        val sectionTitle = when (section) {
            "A1" -> "A. Location of the case in the Truck/Container"
            "B" -> "B. Outer Packaging Inspection"
            "C" -> "C. Inner Packaging & Product Inspection"
            "D" -> "D. Other Inspections"
            else -> ""
        }

        if (sectionTitle.isNotEmpty()) {
            val sectionTextView = TextView(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                text = sectionTitle
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(ContextCompat.getColor(this@ActivityQIPForm, R.color.black))
                setTypeface(typeface, Typeface.BOLD)
                setPadding(5.px.toInt(), 5.px.toInt(), 5.px.toInt(), 5.px.toInt())
                setBackgroundColor(
                    ContextCompat.getColor(
                        this@ActivityQIPForm,
                        R.color.grey_light
                    )
                )
            }

            formLayout.addView(sectionTextView)
            // Marks the section done so later questions in it add no second title.
            formSectionMap[section] = true
        }
    }

    private fun insertQuestionHeader(question: String) {
        val questionHeaderTextView = TextView(this).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The question text is parsed as HTML, so tags in it format the header and entities
            // are decoded.
            text = Html.fromHtml(question, Html.FROM_HTML_MODE_LEGACY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(this@ActivityQIPForm, R.color.grey))
            setTypeface(typeface, Typeface.BOLD)
            setPadding(5.px.toInt(), 5.px.toInt(), 5.px.toInt(), 5.px.toInt())
            setBackgroundColor(
                ContextCompat.getColor(
                    this@ActivityQIPForm,
                    R.color.grey_light_2
                )
            )
        }
        formLayout.addView(questionHeaderTextView)
    }

    private fun insertFormAnswer(qipQuestion: QIPQuestion) {
        // Creates the slot map on first sight. If the same question instance were passed twice,
        // its later views would replace the earlier ones in slots 1 to 3.
        if (questionMap.containsKey(qipQuestion).not()) {
            questionMap[qipQuestion] = hashMapOf()
        }

        // Each child uses width 0 with weight 1, so the three answers split the row into equal
        // thirds.
        val answerLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }

        // Section A1 takes free-text answers, and every other section takes a YES, NO or N/A
        // choice.
        if (qipQuestion.section == "A1") {
            val answer1EditText = MaterialEditText(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                setTextSize(14f)
                setHintEnabled(false)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setPaddingHorizontal(5.px.toInt())
                // Uses the mode current at build time, which is false when an existing entry is
                // opened.
                setEnable(isEdit)
                // The Done action clears focus and consumes the event, while other actions return
                // false so they are handled normally.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        this.clearFocus()
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
            answer1EditText.setText(qipQuestion.answer1)
            answerLayout.addView(answer1EditText)
            // Slot numbers must match the answer fields, because saveForm writes slot 1 to
            // answer1, slot 2 to answer2 and slot 3 to answer3.
            questionMap[qipQuestion]!![1] = answer1EditText


            val answer2EditText = MaterialEditText(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                setTextSize(14f)
                setHintEnabled(false)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setPaddingHorizontal(5.px.toInt())
                setEnable(isEdit)
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        this.clearFocus()
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
            answer2EditText.setText(qipQuestion.answer2)
            answerLayout.addView(answer2EditText)
            questionMap[qipQuestion]!![2] = answer2EditText

            val answer3EditText = MaterialEditText(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                setTextSize(14f)
                setHintEnabled(false)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setPaddingHorizontal(5.px.toInt())
                setEnable(isEdit)
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        this.clearFocus()
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
            answer3EditText.setText(qipQuestion.answer3)
            answerLayout.addView(answer3EditText)
            questionMap[qipQuestion]!![3] = answer3EditText
        } else {
            val answer1Dropdown = MaterialDropdown(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                setText(qipQuestion.answer1)
                setEnable(isEdit)
                setHasHeader(false)
                // Each of the three dropdowns offers the same three options.
                setDropdownList(arrayListOf("YES", "NO", "N/A"))

            }
            answerLayout.addView(answer1Dropdown)
            questionMap[qipQuestion]!![1] = answer1Dropdown

            val answer2Dropdown = MaterialDropdown(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                setText(qipQuestion.answer2)
                setEnable(isEdit)
                setHasHeader(false)
                setDropdownList(arrayListOf("YES", "NO", "N/A"))
            }

            answerLayout.addView(answer2Dropdown)
            questionMap[qipQuestion]!![2] = answer2Dropdown

            val answer3Dropdown = MaterialDropdown(this).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                setText(qipQuestion.answer3)
                setEnable(isEdit)
                setHasHeader(false)
                setDropdownList(arrayListOf("YES", "NO", "N/A"))

            }
            answerLayout.addView(answer3Dropdown)
            questionMap[qipQuestion]!![3] = answer3Dropdown
        }

        formLayout.addView(answerLayout)
    }

    /**
     * Removes the entry row and then every photo row whose entry_id equals the entry's id, on the
     * IO dispatcher.
     */
    private fun deleteForm() {
        loading(true)
        lifecycleScope.launch(Dispatchers.IO) {
            database.qipEntryDao().delete(qipEntry)
            database.qipPhotoDao().deleteWithQuery("WHERE entry_id = '${qipEntry.id}'")
        }.invokeOnCompletion {
            runOnUiThread {
                handlerAlert.setToast("Form Delete Successful")
                setResult(RESULT_OK)
                loading(false)
                finish()
            }
        }
    }

    private fun saveForm(saveOnly: Boolean) {
        loading(true)
        // The timestamp uses the device's default locale and the pattern year-month-day
        // hour:minute:second.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val dateTime: String = sdf.format(Calendar.getInstance().time)

        qipEntry.documentNo = documentNoText.getText()
        qipEntry.vendor = vendorText.getText()
        qipEntry.vendorDONumber = vendorDONoText.getText()
        qipEntry.purchaseOrderNumber = purchaseOrderNoText.getText()
        qipEntry.dateTime = dateTime

        // Every question is looked up with a non-null assertion. This holds because
        // populateFormFields registered each question from this same list.
        qipForm.questions.forEach { qipQuestion ->
            questionMap[qipQuestion]!!.forEach { (i, view) ->
                val answer = when (view) {
                    is MaterialEditText -> {
                        view.getText()
                    }

                    is MaterialDropdown -> {
                        view.getText()
                    }

                    is MaterialCheckBox -> {
                        if (view.isChecked) "YES" else "NO"
                    }

                    else -> ""
                }
                // Only slots 1 to 3 are copied back, and any other key is ignored.
                when (i) {
                    1 -> {
                        qipQuestion.answer1 = answer
                    }
                    2 -> {
                        qipQuestion.answer2 = answer
                    }
                    3 -> {
                        qipQuestion.answer3 = answer
                    }
                }
            }
        }

        // Serialized after the answers are copied, so the JSON that onCreate parses on reopening
        // contains this edit.
        qipEntry.jsonData = handlerUtilities.toJSON(qipForm)
        lifecycleScope.launch(Dispatchers.IO) {
            // A non-zero id means the row already exists and is updated, while id 0 inserts a new
            // row.
            if (qipEntry.id != 0) {
                database.qipEntryDao().edit(qipEntry)
                // Photo rows for this entry are cleared so that the insert below does
                // not duplicate them.
                database.qipPhotoDao().deleteWithQuery("WHERE entry_id = '${qipEntry.id}'")
            } else {
                // The new row id is written back and stamped on every photo before the photos are
                // inserted below.
                val id = database.qipEntryDao().add(qipEntry)
                // The returned row id is narrowed to Int to fit the entry's id field.
                qipEntry.id = id.toInt()
                qipEntry.photoList.forEach {
                    it.entryId = qipEntry.id
                }
            }
            // For an existing entry, its photo rows were deleted above and are re-added here from
            // photoList, so the stored photos match the in-memory list.
            database.qipPhotoDao().add(qipEntry.photoList)
        }.invokeOnCompletion {
            // invokeOnCompletion runs after the IO job ends, even if it failed or was cancelled,
            // on the thread that finished it, or on this one when the job has already ended. This
            // is why UI work below goes through runOnUiThread.
            if (saveOnly) {
                // Save-only keeps the screen open in view mode and shows the not-uploaded notice.
                runOnUiThread {
                    handlerAlert.setToast("Save Successful")
                    loading(false)
                    notUploadedText.visibility = View.VISIBLE
                    isEdit = false
                    invalidateOptionsMenu()
                    setResult(RESULT_OK)
                }
            } else {
                // The connection is checked only after the local save has finished, so the entry
                // is stored whichever branch follows.
                if (handlerUtilities.isNetworkConnected()) {
                    // The callback reports an ApiStatus together with a result carrying error and
                    // message text.
                    uploadQIPEntry(qipEntry) { apiStatus, result ->
                        when (apiStatus) {
                            // ERROR and EXPIRED are handled alike, leaving the entry saved locally
                            // and the screen in view mode with the not-uploaded notice.
                            ApiStatus.ERROR, ApiStatus.EXPIRED -> {
                                runOnUiThread {
                                    // The toast prefers result.error, then result.message. When
                                    // both are empty, the fixed fallback text is shown.
                                    if (result.error.isNotEmpty()) {
                                        handlerAlert.setToast(result.error)
                                    } else {
                                        handlerAlert.setToast(
                                            result.message.ifEmpty { "Unexpected error occurred, document is saved" }
                                        )
                                    }
                                    loading(false)
                                    notUploadedText.visibility = View.VISIBLE

                                    isEdit = false
                                    invalidateOptionsMenu()
                                    setResult(RESULT_OK)
                                }
                            }

                            ApiStatus.SUCCESS -> {
                                // Only a successful upload marks the entry uploaded and closes the
                                // screen.
                                uploadSuccess()
                            }
                        }
                    }
                } else {
                    // When offline, the entry stays saved locally and is shown as not uploaded.
                    runOnUiThread {
                        handlerAlert.setToast("No connection detected, document is saved")
                        loading(false)
                        notUploadedText.visibility = View.VISIBLE

                        isEdit = false
                        invalidateOptionsMenu()
                        setResult(RESULT_OK)
                    }
                }
            }
        }
    }

    private fun uploadSuccess() {
        // The flag is written even when the user has left the form while the upload ran.
        lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            // Once stored as uploaded, reopening the entry hides the upload button, and the menu
            // hides edit and save.
            qipEntry.uploaded = true
            database.qipEntryDao().edit(qipEntry)
        }.invokeOnCompletion {
            runOnUiThread {
                handlerAlert.setToast("Upload Successful")
                loading(false)
                isEdit = false
                setResult(RESULT_OK)
                // Closes the screen with RESULT_OK after the flag is written.
                finish()
            }
        }
    }
}
