package com.ralvalor.linguistica.member.ui.components
