package solvavex.qianshi.com.view.nodeprogress;

/**
 * One logistics step.
 */
public class LogisticsData {
}
