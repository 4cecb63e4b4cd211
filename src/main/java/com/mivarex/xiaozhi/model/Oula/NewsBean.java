package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "news". */
public class NewsBean extends ContentAnswer {
}
