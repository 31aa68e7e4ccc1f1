/*
 * Lists segment kinds, each with a path string. Series, BegSeries and AdvSeries all share the path
 * "chapter", so a path alone cannot identify which of them a segment is.
 */
package com.ralvalor.linguistica.member.data

enum class SegmentType(val path: String) {
    News("news"),
    Advanced("editorial"),
    Beginner("topic"),
    Episode("episode"),
    EpisodeIntro("episode/intro"),
    EpisodeNews("episode/news"),
    EpisodeClose("episode/close"),
    BegEpisode("beg-episode"),
    BegEpisodeNews("beg-episode/news"),
    AdvEpisode("adv-episode"),
    AdvEpisodeNews("adv-episode/news"),
    AdvEpisodeClose("adv-episode/close"),
    Series("chapter"),
    BegSeries("chapter"),
    AdvSeries("chapter")
}
