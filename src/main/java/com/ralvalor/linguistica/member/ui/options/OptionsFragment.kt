/*
 * Builds the options screen: a storage-location spinner, a row of option ids dispatched to the
 * view model or to dialogs, and a two-step subscription cancel flow. onCreateView inflates the
 * binding and fills the spinner, and onViewCreated wires the option callback and starts observing
 * view model state, so it relies on the binding already existing. For cancelling, preCancelState
 * shows a confirm dialog whose confirm button calls actionCancel. Its answer comes back through
 * cancelState, whose OK button calls actionRefresh. A REFRESHED result then navigates to the main
 * graph.
 */
package com.ralvalor.linguistica.member.ui.options

import android.os.Bundle
import android.os.Environment
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.data.json.CancelSubJson
import com.ralvalor.linguistica.member.data.json.PreCancelSubJson
import com.ralvalor.linguistica.member.databinding.FragmentOptionsBinding
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.extensions.showDialog
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.ui.home.HomeFragmentDirections
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialog
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OptionsFragment : Hilt_OptionsFragment() {

  @Inject
  lateinit var playlistCache: PlaylistCache

  private val args: HomeFragmentArgs by navArgs()

  /**
   * Taken from the navigation arguments; it keys the playlist cache and is passed on to navigation
   * and dialogs.
   */
  override val program: Program
    get() = args.program

  internal val viewModel: OptionsFragmentViewModel by viewModels()

  /**
   * layout.binding is read in onViewCreated, so it is only usable after layout.create has run in
   * onCreateView.
   */
  private val layout = layoutFrom(this, FragmentOptionsBinding::inflate)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return layout.create(inflater, viewModel) { binding ->
      binding.model = viewModel

      val list = compileStorage()

      binding.storageSpinner.adapter = StorageArrayAdapter(requireContext(), list)
      val storage = viewModel.optionsService.storage
      // The saved index can outlive a removed volume, for example storage 2 with only internal
      // plus one external entry (size 2); the spinner then keeps its first item selected.
      if (list.size > storage) {
        binding.storageSpinner.setSelection(storage)
      }
      binding.storageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parentView: AdapterView<*>?, selectItemView: View?, position: Int, id: Long) {
          // The position is an index into compileStorage's list: 0 is internal, and later entries
          // follow the order of getExternalFilesDirs minus any skipped directories.
          viewModel.optionsService.storage = position
          // The cached playlist for this program is refreshed after every selection.
          playlistCache[program].refresh()
        }

        override fun onNothingSelected(parentView: AdapterView<*>?) {
          // NOP
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Ids not listed in the when are ignored.
    layout.binding.options.callback = { id ->
      when (id) {
        R.id.option_account -> viewModel.onLogout()
        R.id.option_condition_profile_origin -> showConditionDialog(Condition.ProfileOrigin)
        R.id.option_condition_terms -> showConditionDialog(Condition.Terms)
        R.id.option_multiple_subscriptions -> viewModel.actionRefresh()
        R.id.option_profile -> showProfile()
        R.id.option_share -> viewModel.onShare()
        R.id.option_subscription -> viewModel.onCancel()
        R.id.option_tooltip_change -> actionTooltipChange()
        R.id.option_tooltip_reset -> viewModel.onTooltipReset()
      }
    }
    observeState()
  }

  private fun observeState() {
    // app state

    viewModel.resultState.observe(viewLifecycleOwner, { state ->
      when (state) {
        OptionsFragmentViewModel.ResultState.REFRESHED -> {
          findNavController().safeNavigate(R.id.global_main)
        }
        // API700 returns to home with the same program.
        OptionsFragmentViewModel.ResultState.API700 -> {
          findNavController().safeNavigate(HomeFragmentDirections.globalHome(program))
        }
      }
    })

    // Null values are skipped, so only a non-null payload opens a dialog.
    viewModel.preCancelState.observe(viewLifecycleOwner, { json ->
      if (json != null) onPreCancel(json)
    })

    viewModel.cancelState.observe(viewLifecycleOwner, { json ->
      if (json != null) onCancel(json)
    })
  }

  private fun onPreCancel(json: PreCancelSubJson) {
    MaterialAlertDialogBuilder(requireContext()).apply {
      setTitle(json.title)
      setMessage(json.message)
      // Confirm clears the pending pre-cancel with false before actionCancel, whose result arrives
      // through cancelState.
      setPositiveButton(json.confirm) { dialog, _ ->
        viewModel.clearCancel(false)
        viewModel.actionCancel()
        dialog.dismiss()
      }
      // Declining passes true to clearCancel and starts no cancel request.
      setNegativeButton(json.cancel) { dialog, _ ->
        viewModel.clearCancel(true)
        dialog.dismiss()
      }
    }.show()
  }

  private fun onCancel(json: CancelSubJson) {
    MaterialAlertDialogBuilder(requireContext()).apply {
      setTitle(json.title)
      setMessage(json.message)
      setPositiveButton(R.string.action_ok) { dialog, _ ->
        dialog.dismiss()
        // The refresh outcome comes back through resultState, where REFRESHED navigates to
        // global_main.
        viewModel.actionRefresh()
      }
    }.show()
  }

  // compile storage options

  private fun compileStorage(): List<SpannedString> {
    // Internal storage is always the first entry, so index 0 exists even with no external volumes.
    val string = getString(R.string.text_internal_storage)
    val list = mutableListOf(SpannedString(string))

    for (file in requireContext().getExternalFilesDirs(null)) {
      // getExternalFilesDirs returns null for volumes that are currently unavailable.
      if (file == null) continue
      var string = getString(R.string.text_external_storage)
      try {
        // isExternalStorageEmulated throws IllegalArgumentException for a path not on a known
        // volume, and such a directory is left out, which shifts the indexes of later entries.
        if (Environment.isExternalStorageEmulated(file)) {
          string = getString(R.string.text_emulated_storage)
        }
      } catch (_: IllegalArgumentException) {
        continue
      }
      // Cuts everything from "/Android" onward to show the volume root, e.g.
      // "/storage/emulated/0/Android/data/app/files" becomes "/storage/emulated/0".
      val path = file.absolutePath.replace("/Android.*".toRegex(), "")
      // The path is wrapped in HTML italics and converted to styled text for the spinner.
      list.add(SpannedString("$string: <i>$path</i>".fromHtml()))
    }

    return list
  }

  // dialogs and actions

  private fun actionTooltipChange() = showDialog(childFragmentManager, TooltipDialog())

  private fun showConditionDialog(condition: Condition) {
    showDialog(childFragmentManager, RoomConditionDialog(), RoomConditionDialog.Arguments(
        program = args.program,
        condition = condition,
        false,
    ))
  }

  /**
   * The profile dialog is hosted by the child fragment manager and gets the current program.
   */
  private fun showProfile() = showDialog(childFragmentManager, ProfileDialog(), ProfileDialog.Arguments(args.program))
}
