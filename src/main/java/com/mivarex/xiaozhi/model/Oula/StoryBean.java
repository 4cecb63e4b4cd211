package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "joke and story". */
public class StoryBean extends ContentAnswer {
}
