/*
 * An empty supertype that the payload classes here share.
 */
package com.ralvalor.linguistica.member.data.json

abstract class BaseJson
