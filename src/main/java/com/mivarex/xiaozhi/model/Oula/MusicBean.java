package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "music". */
public class MusicBean extends SemanticAnswer {
}
