package com.ralvalor.linguistica.member.services
