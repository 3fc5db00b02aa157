#!/usr/bin/env python3
"""Builds src/main/assets/Resource.zip, the question bank the app installs (see README.md)."""
import json
import os
import sqlite3
import tempfile
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.dirname(HERE)
DB_NAME = 'XIAOXUEJIAOSHIZG.db'
OPTION_COLUMNS = ['AnswerA', 'AnswerB', 'AnswerC', 'AnswerD', 'AnswerE']


def hex_text(text):
    """The form the app decodes (DatabaseAdapter.hexToString): hex of the UTF-8 bytes."""
    return text.encode('utf-8').hex().upper()


def build_db(path):
    db = sqlite3.connect(path)
    db.execute('CREATE TABLE DataBaseTest (QuestionId INTEGER, SubQuestionId INTEGER, ChartperId INTEGER,'
               ' MainTestItem INTEGER, QuestionType TEXT, QuestionAnswer TEXT, CommonTestSubject TEXT,'
               ' TestSubject TEXT, AnswerA TEXT, AnswerB TEXT, AnswerC TEXT, AnswerD TEXT, AnswerE TEXT,'
               ' Analysis TEXT)')
    with open(os.path.join(HERE, 'questions.json'), encoding='utf-8') as f:
        questions = json.load(f)
    for q in questions:
        options = q['options'] + [''] * (len(OPTION_COLUMNS) - len(q['options']))
        db.execute('INSERT INTO DataBaseTest VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                   [q['id'], 0, q['chapter'], q['source'], q['type'], q['answer'], hex_text(q.get('common', '')),
                    hex_text(q['subject'])] + [hex_text(o) for o in options] + [hex_text(q['analysis'])])
    db.commit()
    db.close()


def add(zf, name, data):
    info = zipfile.ZipInfo(name, date_time=(2017, 1, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    zf.writestr(info, data)


def main():
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, DB_NAME)
        build_db(db_path)
        out = os.path.join(MAIN, 'assets', 'Resource.zip')
        with zipfile.ZipFile(out, 'w') as zf:
            for name, path in [('everstarversion.xml', os.path.join(HERE, 'everstarversion.xml')),
                               ('chapterinfo.xml', os.path.join(MAIN, 'res', 'xml', 'chapterinfo.xml')),
                               (DB_NAME, db_path)]:
                with open(path, 'rb') as f:
                    add(zf, name, f.read())
            for pic in sorted(os.listdir(os.path.join(HERE, 'Picture'))):
                with open(os.path.join(HERE, 'Picture', pic), 'rb') as f:
                    add(zf, 'Picture/' + pic, f.read())
    print('wrote', out)


if __name__ == '__main__':
    main()
